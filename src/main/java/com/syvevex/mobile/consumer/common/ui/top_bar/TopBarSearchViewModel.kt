package com.syvevex.mobile.consumer.common.ui.top_bar

import com.syvevex.mobile.consumer.common.data.models.UserDto
import com.syvevex.mobile.consumer.common.domain.SearchAthletesUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import org.koin.core.component.inject

/**
 * Starts with no hint, no error, no results and no loading, so the bar shows an empty search until
 * state is pushed.
 */
public class TopBarSearchViewModel() :
    CommonViewStateViewModel<TopBarSearchViewModel.ViewState>(initialState =
        TopBarSearchViewModel.ViewState(
        searchHint = null,
        searchError = null,
        searchResult = emptyList(),
        searchLoading = false
    )
    ) {


    private val strings: LocalizedString by inject()
    private var onAthleteSearchTextChangedJob: Job? = null
    /**
     * Rendezvous channel: a send suspends until a receiver takes the text, so nothing is buffered.
     */
    private val athleteSearchTextChannel = Channel<String>()
    private val searchAthletesUseCase: SearchAthletesUseCase by inject()

    private var initializeJob: Job? = null

    /**
     * Loading, error and result are separate fields, so all may be set at once.
     */
    data class ViewState(
        val searchHint: String?,
        val searchError: String?,
        val searchLoading: Boolean,
        val searchResult: List<UserDto>
    )
}
