package com.syvevex.mobile.consumer.common.ui.setting

import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.domain.GetCompetitionAthleteUseCase
import com.syvevex.mobile.consumer.common.domain.GetSettingURLUseCase
import com.syvevex.mobile.consumer.common.domain.GetSettingsSectionUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserInfoUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingSectionViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import org.koin.core.component.inject

class SettingViewModel: CommonViewStateViewModel<SettingViewModel.ViewState>(ViewState()) {

    data class ViewState(val sections: List<SettingSectionViewModel> = listOf(),
                         val user: CompetitionAthlete? = null)

    private var setupJob: Job? = null

    /// injectables
    private val getSettingsSectionUseCase: GetSettingsSectionUseCase by inject()
    private val getSettingURLUseCase: GetSettingURLUseCase by inject()
    private val getUserInfoUseCase: GetUserInfoUseCase by inject()
    private val getCompetitionAthleteUseCase: GetCompetitionAthleteUseCase by inject()

    fun setup() {
        // A running collection is kept; calling setup again only restarts it after the previous
        // job has finished or been cancelled.
        if (setupJob?.isActive == true) return

        setupJob?.cancel()
        setupJob = launch {

            // combine emits only after both flows have produced a value, then again on every later
            // emission from either.
            getCompetitionAthleteUseCase.get()
                .combine(getSettingsSectionUseCase.get()) {
                    athlete, sections -> athlete to sections
                }.collect { (athlete, sections) ->
                    val competitionAthlete = athlete.data
                    state = state.copy(
                        sections = sections,
                        user = competitionAthlete
                    )
                }
        }
    }

}
