/*
 * Drives a games filter dialog. It loads all competitions, narrows them by filter type and tab
 * context, then fetches and parses the parent competition's controls and publishes them with the
 * working filter map as view state. The working map lives in shadowFilters. Picking options or
 * search results, or clearing a field, derives a new map and reloads the controls, and each reload
 * cancels the one before it. initializeWithContext must run first: it starts the initial load and
 * the athlete, team, affiliate and hashtag collectors that onSearchTextChanged feeds. Every
 * search, whatever its source, shares the searchResult, searchLoading and searchError fields.
 */
package com.syvevex.mobile.consumer.common.ui.games.filter

import com.syvevex.mobile.consumer.common.CompetitionType
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.data.models.AffiliateSearch
import com.syvevex.mobile.consumer.common.data.models.AthleteSearchResult
import com.syvevex.mobile.consumer.common.data.models.CompetitionUpdatedEvent
import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.models.competition
import com.syvevex.mobile.consumer.common.data.models.division
import com.syvevex.mobile.consumer.common.data.models.toCommonStateFlow
import com.syvevex.mobile.consumer.common.data.models.year
import com.syvevex.mobile.consumer.common.domain.GetAllCompetitionsUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionControlsUseCase
import com.syvevex.mobile.consumer.common.domain.GetFilteredCompetitionUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageLandingUseCase
import com.syvevex.mobile.consumer.common.domain.ParseControlsUseCase
import com.syvevex.mobile.consumer.common.domain.SaveFiltersUseCase
import com.syvevex.mobile.consumer.common.domain.SearchAffiliatesUseCase
import com.syvevex.mobile.consumer.common.domain.SearchAthletesByCompetitionUseCase
import com.syvevex.mobile.consumer.common.domain.SearchTeamsByCompetitionUseCase
import com.syvevex.mobile.consumer.common.domain.GetHashtagsUseCase
import com.syvevex.mobile.consumer.common.domain.UpdateFiltersUseCase
import com.syvevex.mobile.consumer.common.domain.ValidateEnabledOptionsUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import com.syvevex.mobile.consumer.tables.Competition

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

import org.koin.core.component.inject

/**
 * View model for one FilterType. It starts with no controls, no filters, nothing loading and no
 * errors, and every later state is a copy of the current one with some fields changed.
 */
@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class FilterViewModel(
    private val type: FilterType,
) : CommonViewStateViewModel<FilterViewModel.ViewState>(
    ViewState(
        false,
        emptyList(),
        null,
        null,
        false,
        emptyList(),
        null,
    ),
) {
    /**
     * Parent competition from the last successful filtering step. Athlete and team searches read
     * it when each search starts and return an empty success while it is null.
     */
    private var searchCompetition: Competition? = null
    /**
     * Passed as the competition context to every use case in loadControls and to the save use
     * case. It starts as "main" and is replaced by initializeWithContext.
     */
    private var tabContext: String = "main"
    /**
     * Each Job field holds a running coroutine so that starting the same work again cancels the
     * earlier run first.
     */
    private var initializeJob: Job? = null
    private var athleteSearchTextChannelJob: Job? = null
    private var teamSearchTextChannelJob: Job? = null
    private var affiliateSearchTextChannelJob: Job? = null
    private var hashtagSearchTextChannelJob: Job? = null
    private var onSearchTextChangedJob: Job? = null
    private var loadControlsJob: Job? = null
    /**
     * Working filter map, replaced with a new map rather than mutated in place. It is null until
     * the first load succeeds and again after loadFilters. While it is null, the filter-changing
     * methods and the save skip their filter work.
     */
    private var shadowFilters: HashMap<String, GamesFilter>? = null

    private val strings: LocalizedString by inject()
    private val getAllCompetitionsUseCase: GetAllCompetitionsUseCase by inject()
    private val getFilteredCompetitionUseCase: GetFilteredCompetitionUseCase by inject()
    private val parseControlsUseCase: ParseControlsUseCase by inject()
    private val searchAthletesUseCase: SearchAthletesByCompetitionUseCase by inject()
    private val searchTeamsUseCase: SearchTeamsByCompetitionUseCase by inject()
    private val saveFiltersUseCase: SaveFiltersUseCase by inject()
    private val getHashtagsUseCase: GetHashtagsUseCase by inject()
    private val getCompetitionControlsUseCase: GetCompetitionControlsUseCase by inject()
    private val searchAffiliatesUseCase: SearchAffiliatesUseCase by inject()
    private val getStageLandingUseCase: GetStageLandingUseCase by inject()

    /**
     * Holds the raw controls from the most recent successful controls fetch in loadControls.
     */
    private val _compControls = MutableStateFlow<Any?>(null)

    /**
     * Default Channel() is a rendezvous channel, so a send suspends until the matching collector
     * started in initializeWithContext receives the value.
     */
    private val athleteSearchTextChannel = Channel<String>()
    private val teamSearchTextChannel = Channel<String>()
    private val affiliateSearchTextChannel = Channel<String>()
    private val hashtagSearchTextChannel = Channel<String>()

    /**
     * Set on every load that gets past the controls fetch. It carries the automatic competition
     * switch made during validation, or null when no switch happened.
     */
    private val _updatedCompetitionEvent = MutableStateFlow<CompetitionUpdatedEvent?>(null)
    val updatedCompetitionEvent = _updatedCompetitionEvent.toCommonStateFlow()

    /**
     * In controls, each Control is paired with the index of its selected option in its options
     * list, or null when nothing is selected.
     */
    data class ViewState(
        val filtersLoading: Boolean,
        val controls: List<Pair<Control, Int?>>,
        val filterError: String?,
        val searchError: String?,
        val searchLoading: Boolean,
        val searchResult: List<Any>,
        val filters: Map<String, GamesFilter>?,
    )

    /**
     * Load the full set of controls.
     */
    private suspend fun loadControls(previousFilters: Map<String, GamesFilter>?): ViewState {
        // Get Competitions
        val competitionContext = tabContext
        // Each early return copies the current state with only filterError set, leaving controls
        // and filters as they were. The caller then clears filtersLoading.
        val competitions = when (val result = getAllCompetitionsUseCase()) {
            is GetAllCompetitionsUseCase.Result.Success -> result.competitions
            is GetAllCompetitionsUseCase.Result.Error -> return viewState.value.copy(
                filterError = result.message,
            )
        }

        // Filter Competitions
        val competitionsResult = when (
            val result = getFilteredCompetitionUseCase(type, competitions, previousFilters, competitionContext)
        ) {
            is GetFilteredCompetitionUseCase.Result.Success -> result
            is GetFilteredCompetitionUseCase.Result.Error -> return viewState.value.copy(
                filterError = result.message,
            )
        }
        // Stored before the controls are fetched, so searches use this competition even if a later
        // step fails.
        searchCompetition = competitionsResult.competitions.parent

        // Get Controls
        val controlsFilters = competitionsResult.filters + (previousFilters ?: hashMapOf())

        // A failure here shows a generic localized message rather than the use case's own message.
        val compControlsResult = when (
            val result = getCompetitionControlsUseCase(
                GetCompetitionControlsUseCase.Param.Filter(
                    competitionsResult.competitions.parent,
                    controlsFilters,
                    type,
                    competitionContext,
                ),
            )
        ) {
            is GetCompetitionControlsUseCase.Result.Success -> result
            is GetCompetitionControlsUseCase.Result.Error -> return viewState.value.copy(
                filterError = strings[LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT],
            )
        }

        _compControls.value = compControlsResult.compControls

        // A failed stage landing lookup does not stop the load; the parser just gets an empty
        // landing list.
        val landing = getStageLandingUseCase()
        val parsedControlsData = parseControlsUseCase(
            ParseControlsUseCase.Param(
                compControl = compControlsResult.compControls,
                type = type,
                previousFilters = controlsFilters,
                competitionContext = competitionContext,
                landingData = (landing as? GetStageLandingUseCase.Result.Success)?.data ?: emptyList(),
            ),
        )

        // Validate Competition type
        val competitionsTypeData = parsedControlsData.filters
        val parsedControls = parsedControlsData.controls
        val previousYear = competitionsTypeData.year?.value
        val previousCompetitionType = competitionsTypeData.competition?.value
        // The competition type is checked only when the parsed filters hold both a year and a
        // competition value; otherwise the parsed data passes through unchanged.
        val validatedData = if (previousYear == null || previousCompetitionType == null) {
            ValidateEnabledOptionsUseCase.Result(
                updatedControls = parsedControls,
                updatedFilters = competitionsTypeData,
                competitionUpdatedEvent = null,
            )
        } else {
            // Locates the control whose query key is "competition". Without one, nothing is
            // validated.
            val competitionTypeIndex = parsedControls.indexOfFirst { it.first.queryKey == "competition" }
            if (competitionTypeIndex == -1) {
                ValidateEnabledOptionsUseCase.Result(
                    updatedControls = parsedControls,
                    updatedFilters = competitionsTypeData,
                    competitionUpdatedEvent = null,
                )
            } else {
                // Works on copies so that parsedControls and the parsed filter map stay unaltered.
                val updatedControls = parsedControls.toMutableList()
                val updatedFiltersMap = HashMap(competitionsTypeData)

                val previousCompetitionTypeControl = parsedControls[competitionTypeIndex]
                // Index of the currently selected competition type option, possibly null. It is
                // replaced only if a switch is made below.
                var selectionIndex = previousCompetitionTypeControl.second
                val competitionTypeControl = previousCompetitionTypeControl.first
                val competitionTypeOptions = competitionTypeControl.options.toMutableList()
                // Competitions whose year, as a string, equals the year filter value. A year
                // filter of "2023" keeps only competitions with year 2023.
                val competitionTypeAvailableTypeForSelectedYear = competitions.filter { it.year.toString() == previousYear }
                val competitionTypeValues = competitionTypeAvailableTypeForSelectedYear.map { it.type }
                    .distinct()
                var updatedSelectedCompetitionType = false
                // Each option is rebuilt with a final flag that is true only when
                // CompetitionType.getCompetitionName of its display text is among the types
                // offered in the selected year.
                competitionTypeOptions.forEachIndexed { index, option ->
                    val competitionTypeOptionValues = competitionTypeValues.contains(CompetitionType.getCompetitionName(option.display))
                    competitionTypeOptions[index] = Control.Option(
                        option.value,
                        option.parity,
                        option.display,
                        option.nestedControls,
                        competitionTypeOptionValues,
                    )
                    if (competitionTypeOptionValues.not()) {
                        // Only a disabled option that is also the current selection forces a
                        // switch. With a null selection, no switch happens.
                        if (index == selectionIndex) {
                            updatedSelectedCompetitionType = true
                        }
                    }
                }

                var competitionUpdatedEvent: CompetitionUpdatedEvent? = null
                if (updatedSelectedCompetitionType) {
                    if (competitionTypeAvailableTypeForSelectedYear.isNotEmpty()) {
                        // The replacement is the first competition of that year in the order
                        // returned by getAllCompetitionsUseCase. If its type matches no option
                        // value, the filter and selection stay as they were, but the options still
                        // carry their new flags.
                        competitionTypeAvailableTypeForSelectedYear.first().run {
                            // Update selected competition index to point to an active selection
                            val enabledIndex = competitionTypeOptions.indexOfFirst { it.value == this@run.type }

                            if (enabledIndex != -1) {
                                // Compute Event
                                val previousCompetitionEvent = competitions.firstOrNull { it.year.toString() == previousYear && it.type == previousCompetitionType }
                                competitionUpdatedEvent = if (previousCompetitionEvent != null) {
                                    CompetitionUpdatedEvent(this@run, previousCompetitionEvent)
                                } else {
                                    null
                                }

                                // Set new Value
                                updatedFiltersMap["competition"] =
                                    GamesFilter(
                                        value = this@run.type,
                                        display = this@run.name,
                                    )
                                // Example: options [A, B, C] with selection 1. If B is not offered
                                // that year and the year's first competition has C's value as its
                                // type, the selection becomes 2 and the competition filter takes
                                // that type and name.
                                selectionIndex = enabledIndex
                            }
                        }
                    }
                }

                // Send Update
                updatedControls[competitionTypeIndex] = previousCompetitionTypeControl.copy(
                    first = competitionTypeControl.copy(
                        options = competitionTypeOptions,
                    ),
                    second = selectionIndex,
                )

                ValidateEnabledOptionsUseCase.Result(
                    updatedControls = updatedControls,
                    updatedFilters = updatedFiltersMap,
                    competitionUpdatedEvent = competitionUpdatedEvent,
                )
            }
        }
        // Published before the new view state is returned, so observers of the event may see it
        // before the controls change.
        _updatedCompetitionEvent.value = validatedData.competitionUpdatedEvent

        // Drops later control and selection pairs that are equal to an earlier one, keeping the
        // first occurrence and the order.
        val uniqueControls = validatedData.updatedControls.distinct()

        // Send data
        return viewState.value.copy(
            controls = uniqueControls,
            filterError = null,
            filters = validatedData.updatedFilters.also {
                // The validated filters become the new working map. Error returns above skip this,
                // so a failed load keeps the previous map.
                this.shadowFilters = it
            },
        )
    }

    /**
     * Resets the switch event so that a later observer does not receive a stale one.
     */
    override fun cleanup() {
        super.cleanup()
        _updatedCompetitionEvent.value = null
    }

    /**
     * Cancels and restarts the load and all four search collectors, so repeated calls, as from
     * onTryAgain, leave one collector per channel.
     */
    fun initializeWithContext(context: String) {
        if (this.tabContext != context) {
            this.tabContext = context
        }

        initializeJob?.cancel()
        // Sets filtersLoading before the load and clears it on the state that loadControls
        // returns, whether that load succeeded or failed.
        initializeJob = launch(dispatchers.default) {
            _viewState.value = _viewState.value.copy(
                filtersLoading = true,
            )

            // Loads from the current working map, which is null right after loadFilters.
            _viewState.value = loadControls(shadowFilters).copy(
                filtersLoading = false,
            )
        }

        athleteSearchTextChannelJob?.cancel()
        athleteSearchTextChannelJob = launch(dispatchers.default) {
            // Queries are debounced, and flatMapLatest cancels an unfinished search when a newer
            // query arrives. Typing "a" then "ab" within 400 ms runs one search, for "ab".
            athleteSearchTextChannel.receiveAsFlow()
                .debounce(400) // wait 400 ms
                .flatMapLatest { input ->
                    val finalCompetition = searchCompetition
                    if (finalCompetition == null) {
                        flow<SearchAthletesByCompetitionUseCase.Result> {
                            emit(SearchAthletesByCompetitionUseCase.Result.Success(emptyList()))
                        }
                    } else {
                        searchAthletesUseCase(
                            input,
                            finalCompetition,
                            (shadowFilters ?: emptyMap()).division?.value?.toIntOrNull(),
                        )
                    }
                }
                .collect {
                    // Loading, error and success each change only the search fields, so filter
                    // state is untouched by searches.
                    when (it) {
                        is SearchAthletesByCompetitionUseCase.Result.Loading -> {
                            _viewState.value = _viewState.value.copy(
                                searchLoading = true,
                            )
                        }
                        is SearchAthletesByCompetitionUseCase.Result.Error -> {
                            _viewState.value = _viewState.value.copy(
                                searchLoading = false,
                                searchError = strings[LocalizedStringKey.ERROR],
                            )
                        }
                        is SearchAthletesByCompetitionUseCase.Result.Success -> {
                            updateViewState { prev ->
                                prev.copy(
                                    searchError = null,
                                    searchLoading = false,
                                    searchResult = it.data,
                                )
                            }
                        }
                    }
                }
        }

        teamSearchTextChannelJob?.cancel()
        teamSearchTextChannelJob = launch(dispatchers.default) {
            teamSearchTextChannel.receiveAsFlow()
                .debounce(400) // wait 400 ms
                .flatMapLatest { input ->
                    val finalCompetition = searchCompetition
                    if (finalCompetition == null) {
                        flow<SearchTeamsByCompetitionUseCase.Result> {
                            emit(SearchTeamsByCompetitionUseCase.Result.Success(emptyList()))
                        }
                    } else {
                        // Team searches take only the query and the competition, with no division.
                        searchTeamsUseCase(input, finalCompetition)
                    }
                }
                .collect {
                    when (it) {
                        is SearchTeamsByCompetitionUseCase.Result.Loading -> {
                            _viewState.value = _viewState.value.copy(
                                searchLoading = true,
                            )
                        }
                        is SearchTeamsByCompetitionUseCase.Result.Error -> {
                            _viewState.value = _viewState.value.copy(
                                searchLoading = false,
                                searchError = strings[LocalizedStringKey.ERROR],
                            )
                        }
                        is SearchTeamsByCompetitionUseCase.Result.Success -> {
                            updateViewState { prev ->
                                prev.copy(
                                    searchError = null,
                                    searchLoading = false,
                                    searchResult = it.data,
                                )
                            }
                        }
                    }
                }
        }

        affiliateSearchTextChannelJob?.cancel()
        affiliateSearchTextChannelJob = launch(dispatchers.default) {
            // Affiliate searches need no competition, so they run even before any load has
            // finished.
            affiliateSearchTextChannel.receiveAsFlow()
                .debounce(400) // wait 400 ms
                .flatMapLatest { input ->
                    searchAffiliatesUseCase(input)
                }
                .collect {
                    when (it) {
                        is SearchAffiliatesUseCase.Result.Loading -> {
                            _viewState.value = _viewState.value.copy(
                                searchLoading = true,
                            )
                        }
                        is SearchAffiliatesUseCase.Result.Error -> {
                            _viewState.value = _viewState.value.copy(
                                searchLoading = false,
                                searchError = strings[LocalizedStringKey.ERROR],
                            )
                        }
                        is SearchAffiliatesUseCase.Result.Success -> {
                            updateViewState { prev ->
                                prev.copy(
                                    searchError = null,
                                    searchLoading = false,
                                    searchResult = it.data,
                                )
                            }
                        }
                    }
                }
        }

        hashtagSearchTextChannelJob?.cancel()
        hashtagSearchTextChannelJob = launch(dispatchers.default) {
            hashtagSearchTextChannel.receiveAsFlow()
                .debounce(400) // wait 400 ms
                .flatMapLatest { input ->
                    _viewState.value = _viewState.value.copy(
                        searchError = null,
                        searchLoading = true,
                    )
                    flow {
                        emit(getHashtagsUseCase(input))
                    }
                }
                .collect {
                    // Only Success and Error are handled for hashtags.
                    when (it) {
                        is GetHashtagsUseCase.Result.Success -> {
                            updateViewState { prev ->
                                prev.copy(
                                    searchError = null,
                                    searchLoading = false,
                                    searchResult = it.data,
                                )
                            }
                        }
                        is GetHashtagsUseCase.Result.Error -> {
                            _viewState.value = _viewState.value.copy(
                                searchLoading = false,
                                searchError = strings[LocalizedStringKey.ERROR],
                            )
                        }
                    }
                }
        }
    }

    /**
     * Updates the working map and view state without reloading the controls. "division" and the
     * three division group keys exclude one another: setting "division" removes all three group
     * keys, and setting any group key removes "division".
     */
    fun setFilter(key: String, value: GamesFilter) {
        shadowFilters?.also { filters ->
            val newFilters = HashMap(filters)

            val groups = setOf("division_category", "gender_by_category", "division_by_gender")
            if (key == "division") {
                groups.forEach {
                    newFilters.remove(it)
                }
            }
            if (groups.contains(key)) {
                newFilters.remove("division")
            }
            newFilters[key] = value
            _viewState.value = _viewState.value.copy(
                filters = newFilters,
            )
            shadowFilters = newFilters
        }
    }

    /**
     * Opens the filters for a tab context afresh: filters kept from an earlier session are dropped
     * before the controls load.
     */
    fun loadFilters(context: String) {
        shadowFilters = null
        initializeWithContext(context)
    }

    fun onTryAgain(context: String) {
        initializeWithContext(context)
    }

    /**
     * Applies the picked option to the filters and reloads the controls for them. Only the newest
     * selection's load may finish and write its result.
     */
    fun onOptionSelected(control: Control, option: Control.Option) {
        // The selection's analytics event is tracked even when there is no working map and nothing
        // is reloaded.
        shadowFilters?.let { filters ->
            val updatedFilters = UpdateFiltersUseCase(UpdateFiltersUseCase.Param.Select(filters, control, option))
            reloadControls(updatedFilters)
        }
        trackEvent(
            AnalyticsEvent(
                "Filter Added",
                mutableMapOf("filter" to control.label, "filter_option" to option.display),
                false,
            )
        )
    }

    /**
     * Removes the control's query key from the filters and reloads the controls for the remaining
     * filters.
     */
    fun onClearSearchField(control: Control) {
        shadowFilters?.let { filters ->
            reloadControls(UpdateFiltersUseCase(UpdateFiltersUseCase.Param.Remove(control.queryKey, filters)))
        }
    }

    fun onSearchFieldClicked(control: Control, dialogViewModel: DialogViewModel) {
        // The search dialog gets this view model, so its text changes and picks call back into
        // this same instance.
        dialogViewModel.addDialog(DialogRoute.Filters.FilterSearch(control, this))
    }

    /**
     * Saves the chosen filters for this filter type and tab, then closes the dialog.
     */
    fun onClickViewCTA(dialogViewModel: DialogViewModel, onGamesFilterDismiss: () -> Unit) {
        // Saves only when a working map exists, but the dialog is removed and the callback runs in
        // every case.
        shadowFilters?.let { saveFiltersUseCase(type, it, tabContext) }
        dialogViewModel.removeTopDialog()
        onGamesFilterDismiss()
    }

    /**
     * Closes the dialog without saving; the next loadFilters starts from the saved filters.
     */
    fun onClose(dialogViewModel: DialogViewModel) {
        dialogViewModel.removeTopDialog()
    }

    /**
     * Runs the search that belongs to the control's query key. Remote searches go through their
     * debounced channel; other search controls match their own options by display text.
     */
    fun onSearchTextChanged(control: Control, query: String) {
        // Cancelling the previous job also abandons a send that is still waiting for its
        // collector.
        onSearchTextChangedJob?.cancel()
        onSearchTextChangedJob = launch(dispatchers.default) {
            // The query key chooses the search. For other keys, a case-insensitive substring match
            // over the control's own options is used: "men" matches both "Men" and "Women", and an
            // empty query matches every option.
            when (control.queryKey) {
                "athlete" -> athleteSearchTextChannel.send(query)
                "team" -> teamSearchTextChannel.send(query)
                "affiliate" -> affiliateSearchTextChannel.send(query)
                "hashtag" -> hashtagSearchTextChannel.send(query)
                else -> updateViewState { prev ->
                    prev.copy(
                        searchError = null,
                        searchLoading = false,
                        searchResult = control.options.filter { it.display.contains(query, ignoreCase = true) },
                    )
                }
            }
        }
    }

    /**
     * The first search a search screen runs, with an empty query.
     */
    fun search(control: Control) {
        onSearchTextChanged(control, "")
    }

    /**
     * Stores the picked search result as the control's filter and reloads the controls.
     */
    fun onSearchItemSelected(control: Control, item: Any) {
        // Search results are mapped to a filter by type. Athletes and affiliates use their id as
        // the value and their name as the display text; unknown items use their string form for
        // both.
        val filter = when (item) {
            is Control.Option -> item.toFilter()
            is AthleteSearchResult -> GamesFilter(value = item.id.toString(), display = item.name)
            is AffiliateSearch -> GamesFilter(value = item.id.toString(), display = item.name)
            else -> GamesFilter(value = item.toString(), display = item.toString())
        }
        shadowFilters?.let { filters ->
            val updatedFilters = HashMap(filters)
            // Writes the control's key directly, without the division group clearing that
            // setFilter applies.
            updatedFilters[control.queryKey] = filter
            reloadControls(updatedFilters)
        }
        // The search results are cleared even when there is no working map to update.
        clearSearch()
    }

    fun clearSearch() {
        updateViewState { prev ->
            prev.copy(
                searchError = null,
                searchLoading = false,
                searchResult = emptyList(),
            )
        }
    }

    /**
     * The passed map is not stored in shadowFilters here. It becomes the working map only when
     * loadControls reaches its successful return.
     */
    private fun reloadControls(filters: Map<String, GamesFilter>) {
        loadControlsJob?.cancel()
        loadControlsJob = launch(dispatchers.default) {
            _viewState.value = _viewState.value.copy(
                filtersLoading = true,
            )
            _viewState.value = loadControls(filters).copy(
                filtersLoading = false,
            )
        }
    }

    companion object
}
