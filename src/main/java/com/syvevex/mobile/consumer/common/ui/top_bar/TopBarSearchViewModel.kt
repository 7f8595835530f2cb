package com.syvevex.mobile.consumer.common.ui.top_bar

import com.syvevex.mobile.consumer.common.data.models.AthleteSearchResult
import com.syvevex.mobile.consumer.common.data.models.SearchResult
import com.syvevex.mobile.consumer.common.domain.SearchAthletesUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.detail.AthleteDetailViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.routing.BottomNavTab
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * Starts with no error, no results and no loading; the hint, set once the strings are there, is the
 * athletes search placeholder.
 */
public class TopBarSearchViewModel() :
    CommonViewStateViewModel<TopBarSearchViewModel.ViewState>(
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
     * Unlimited channel: a send never suspends, so texts are taken in the order they were sent.
     */
    private val athleteSearchTextChannel = Channel<String>(Channel.UNLIMITED)
    private val searchAthletesUseCase: SearchAthletesUseCase by inject()

    private var initializeJob: Job? = null

    /**
     * Loading, error and result are separate fields, so all may be set at once.
     */
    data class ViewState(
        val searchHint: String?,
        val searchError: String?,
        val searchLoading: Boolean,
        val searchResult: List<SearchResult>
    )

    init {
        updateViewState { it.copy(searchHint = strings.get(LocalizedStringKey.GENERAL_SEARCH_ATHLETES)) }
        // Each text taken from the channel starts a search of its own; a newer text cancels the
        // search still running, so results of an older text never replace newer ones.
        initializeJob = launch(dispatchers.default) {
            for (text in athleteSearchTextChannel) {
                onAthleteSearchTextChangedJob?.cancel()
                onAthleteSearchTextChangedJob = launch(dispatchers.default) { search(text) }
            }
        }
    }

    fun onTextChanged(text: String) {
        athleteSearchTextChannel.trySend(text)
    }

    private suspend fun search(text: String) {
        // An empty text clears the results instead of searching.
        if (text.isBlank()) {
            clearSearch()
            return
        }
        searchAthletesUseCase(text).collect { result ->
            when (result) {
                is SearchAthletesUseCase.Result.Loading ->
                    updateViewState { it.copy(searchLoading = true) }
                is SearchAthletesUseCase.Result.Error ->
                    updateViewState { it.copy(searchError = strings.get(LocalizedStringKey.ERROR), searchLoading = false) }
                is SearchAthletesUseCase.Result.Success ->
                    updateViewState { state ->
                        state.copy(
                            searchResult = result.cards.filterIsInstance<AthleteSearchResult>().map { SearchResult.Athlete(it) },
                            searchError = null,
                            searchLoading = false,
                        )
                    }
            }
        }
    }

    fun clearSearch() {
        onAthleteSearchTextChangedJob?.cancel()
        updateViewState { it.copy(searchError = null, searchResult = emptyList(), searchLoading = false) }
    }

    /**
     * A chosen athlete opens in the tab the search was opened from.
     */
    fun onSearchItemSelected(item: SearchResult, router: RouterManager, tab: BottomNavTab) {
        if (item is SearchResult.Athlete) {
            val athleteId = item.athlete.id.toString()
            router.navigate(Route.Athletes.Detail(get<AthleteDetailViewModel>(), { it.initialize(athleteId) }, tab))
        }
    }
}
