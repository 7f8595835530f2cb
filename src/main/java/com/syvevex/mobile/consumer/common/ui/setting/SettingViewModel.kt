/*
 * Builds the settings screen state by combining the user-info flow with the settings-sections flow
 * and collecting the pairs on the default dispatcher. On each pair, a successful user-info result
 * leads to a competition-athlete lookup by user id. Every emission then writes the latest sections
 * and the chosen athlete into the view state. load starts this work, and setupJob keeps calls from
 * starting a second collection while one is running.
 */
package com.syvevex.mobile.consumer.common.ui.setting

import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.SettingSection
import com.syvevex.mobile.consumer.common.domain.GetCompetitionAthleteUseCase
import com.syvevex.mobile.consumer.common.domain.GetSettingURLUseCase
import com.syvevex.mobile.consumer.common.domain.GetSettingsSectionUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserInfoUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import org.koin.core.component.inject

class SettingViewModel: CommonViewStateViewModel<SettingViewModel.ViewState>(ViewState()) {

    data class ViewState(val sections: List<SettingSection> = listOf(),
                         val user: CompetitionAthlete? = null)

    /**
     * Holds the collection started by load, whose isActive check decides whether a new call does
     * anything.
     */
    private var setupJob: Job? = null

    /// injectables
    private val getSettingsSectionUseCase: GetSettingsSectionUseCase by inject()
    private val getSettingURLUseCase: GetSettingURLUseCase by inject()
    private val getUserInfoUseCase: GetUserInfoUseCase by inject()
    private val getCompetitionAthleteUseCase: GetCompetitionAthleteUseCase by inject()

    fun load() {
        // A running collection is kept; calling load again only restarts it after the previous
        // job has finished or been cancelled.
        if (setupJob?.isActive == true) return

        setupJob?.cancel()
        setupJob = launch(dispatchers.default) {

            // combine waits until both flows have emitted once, then emits again whenever either
            // flow emits, each time pairing it with the other flow's latest value, so sections and
            // user info refresh independently.
            getUserInfoUseCase()
                .combine(getSettingsSectionUseCase.get()) {
                    userInfo, sections -> userInfo to sections
                }.collect { (userInfo, sections) ->
                    // The athlete is only replaced once the signed-in user's athlete loads; any
                    // other result keeps the previous one.
                    val competitionAthlete = (userInfo as? GetUserInfoUseCase.Result.Success)?.let {
                        (getCompetitionAthleteUseCase(it.user.id) as? GetCompetitionAthleteUseCase.Result.Success)?.athlete
                    }
                    _viewState.value = _viewState.value.copy(
                        sections = sections,
                        user = competitionAthlete ?: _viewState.value.user
                    )
                }
        }
    }

}
