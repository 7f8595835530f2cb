/*
 * Drives a paged leaderboard screen: it works out which competition to show from saved filters,
 * stage data and incoming parameters, fetches that competition's controls, turns them into API
 * filters and hands the rows to a Pagination helper. Entry calls (loadFirstPage,
 * loadLeaderboardForStage, selectJumpItem, reset) set tabContext and start background work, and
 * Pagination then calls back through onLoadPage, which picks loadPage or loadCustomLeaderboardPage
 * by the jump item of the current tab. tabContext is the shared key that selects both the saved
 * filter set and the remembered jump item. Each Job field keeps only the latest launch of its
 * kind, cancelling the previous one. Extras such as metadata, pills, rank label, user stats and
 * jump items are fetched only on a first-page load.
 */
package com.syvevex.mobile.consumer.common.ui.games.leaderboard

import com.syvevex.mobile.consumer.common.CompetitionType
import com.syvevex.mobile.consumer.common.data.models.CommonStateFlow
import com.syvevex.mobile.consumer.common.data.models.CompetitionControls
import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.CustomLeaderboard
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.FilterPill
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.data.models.LeaderboardJumpItem
import com.syvevex.mobile.consumer.common.data.models.LeaderboardMetaData
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.data.models.UserLeaderboardStats
import com.syvevex.mobile.consumer.common.data.models.athlete
import com.syvevex.mobile.consumer.common.data.models.competition
import com.syvevex.mobile.consumer.common.data.models.sort
import com.syvevex.mobile.consumer.common.data.models.toCommonStateFlow
import com.syvevex.mobile.consumer.common.data.models.year
import com.syvevex.mobile.consumer.common.domain.FilterPillsUseCase
import com.syvevex.mobile.consumer.common.domain.FiltersSendingToApiUseCase
import com.syvevex.mobile.consumer.common.domain.GetAllCompetitionsUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionControlsUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionFromDeepLinkUseCase
import com.syvevex.mobile.consumer.common.domain.GetCreateCustomLeaderboardUrlUseCase
import com.syvevex.mobile.consumer.common.domain.GetDivisionControlOptionsUseCase
import com.syvevex.mobile.consumer.common.domain.GetFiltersUseCase
import com.syvevex.mobile.consumer.common.domain.GetLeaderboardJumpItemsUseCase
import com.syvevex.mobile.consumer.common.domain.GetLeaderboardMetaDataUseCase
import com.syvevex.mobile.consumer.common.domain.GetLeaderboardUseCase
import com.syvevex.mobile.consumer.common.domain.GetSelectedCompetitionUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageLandingUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase
import com.syvevex.mobile.consumer.common.domain.LeaderboardRankLabelUseCase
import com.syvevex.mobile.consumer.common.domain.ParseControlsUseCase
import com.syvevex.mobile.consumer.common.domain.PrefillFiltersUseCase
import com.syvevex.mobile.consumer.common.domain.SaveFiltersUseCase
import com.syvevex.mobile.consumer.common.domain.UserLeaderboardStatusUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.base.PageLoadRequest
import com.syvevex.mobile.consumer.common.ui.base.Pagination
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.tables.Competition
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.koin.core.component.inject

/**
 * Starts with the shimmer showing, no items and pagination flagged as a first load; every later
 * state is a copy of _viewState with some fields changed.
 */
class LeaderboardViewModel :
    CommonViewStateViewModel<LeaderboardViewModel.ViewState>(
        ViewState(
            isContentShimmerVisible = true,
            rankLabel = null,
            filters = emptyMap(),
            selectedCompetition = null,
            controls = emptyList(),
            selectedJumpItem = null,
            errorMessage = null,
            metaData = null,
            lastLoadTimestamp = null,
            pagination = Pagination.State(
                items = null,
                endReached = false,
                startReached = false,
                firstLoad = true,
                refreshing = false,
            ),
            pills = emptyList(),
            currentPill = "",
        ),
    ) {
    /**
     * Supplies the single localized message returned by every failed page load below.
     */
    internal val strings: LocalizedString by inject()
    /**
     * Each dependency is resolved through Koin's inject delegate when it is first read, not when
     * the view model is built.
     */
    private val getAllCompetitionsUseCase: GetAllCompetitionsUseCase by inject()
    private val getLeaderboardUseCase: GetLeaderboardUseCase by inject()
    private val getSelectedCompetitionUseCase: GetSelectedCompetitionUseCase by inject()
    private val parseControlsUseCase: ParseControlsUseCase by inject()
    internal val saveFiltersUseCase: SaveFiltersUseCase by inject()
    private val userLeaderboardStatsUseCase: UserLeaderboardStatusUseCase by inject()
    private val getUserIdUseCase: GetUserIdUseCase by inject()
    private val getCompetitionFromDeepLinkUseCase: GetCompetitionFromDeepLinkUseCase by inject()
    private val getCompetitionControlsUseCase: GetCompetitionControlsUseCase by inject()
    private val getLeaderboardJumpItemsUseCase: GetLeaderboardJumpItemsUseCase by inject()
    private val getCreateCustomLeaderboardUrlUseCase: GetCreateCustomLeaderboardUrlUseCase by inject()
    private val prefillFiltersUseCase: PrefillFiltersUseCase by inject()
    private val getFiltersUseCase: GetFiltersUseCase by inject()
    private val getLeaderboardMetaDataUseCase: GetLeaderboardMetaDataUseCase by inject()
    private val filtersSendingToApiUseCase: FiltersSendingToApiUseCase by inject()
    private val leaderboardRankLabelUseCase: LeaderboardRankLabelUseCase by inject()
    private val getStageLandingUseCase: GetStageLandingUseCase by inject()

    /**
     * When set, the next successful filterable page load sends it once as the scroll target and
     * then clears it.
     */
    private var cachedAthleteScrollId: String? = null
    private var loadUserLeaderboardStatsJob: Job? = null
    private var refreshJumpItemsJob: Job? = null
    /**
     * Shared by loadFirstPage and reset, so starting either one cancels whichever page load the
     * other began.
     */
    var pageJob: Job? = null
    private var resetJob: Job? = null
    private var loadJumpItemsJob: Job? = null
    private var loadLeaderboardForStageJob: Job? = null
    /**
     * Read by selectedJumpItem and loadPage; written by loadFirstPage and loadLeaderboardForStage,
     * so switching stage also switches which saved filters and jump item are used.
     */
    var tabContext: String = "main"
    /**
     * Assigned on each loadPage from the stage landing data; reading it before the first loadPage
     * throws UninitializedPropertyAccessException.
     */
    lateinit var stages: List<Stage>

    /**
     * onLoadPage reads the jump item at the moment each page is requested, so a selection made
     * after one page changes where the next page comes from; onStateChange mirrors every
     * pagination state into the view state.
     */
    val pagination =
        Pagination(
            onLoadPage = { request ->
                when (val item = selectedJumpItem) {
                    is LeaderboardJumpItem.Filterable -> loadPage(request, item)
                    is LeaderboardJumpItem.CustomLeaderboard -> loadCustomLeaderboardPage(request, item.item)
                }
            },
            callback = this,
            onStateChange = { state -> _viewState.value = _viewState.value.copy(pagination = state) },
        )

    /**
     * Returns the caller's params plus, at most, a sort key taken from the prefilled leaderboard
     * filters; no other prefilled value is copied. For example, params without "sort" and a
     * prefilled sort "x" give the params plus sort="x".
     */
    private suspend fun getLeaderboardParams(
        type: String,
        tabContext: String,
        params: Map<String, String>,
    ): Map<String, String> {
        // An empty control list is passed, so only the type, filter type and tab context shape
        // these prefilled filters.
        val filters = prefillFiltersUseCase(type, FilterType.LEADERBOARD, tabContext, emptyList())
        return params.toMutableMap().apply {
            // A sort passed in by the caller is kept. The prefilled sort only fills the gap when
            // the key is missing.
            if (!this.containsKey("sort")) {
                filters.sort?.let {
                    this["sort"] = it.value
                }
            }
        }
    }

    /**
     * Holds one jump item per tab context; written by selectJumpItem and filled lazily with the
     * Default item by selectedJumpItem.
     */
    private val contextToSelectedJumpItem = mutableMapOf<String, LeaderboardJumpItem>()

    /**
     * Carries one-shot UI actions apart from ViewState; scrollToAthleteId stays null until a
     * cached scroll id is sent.
     */
    private val _interactiveState = MutableStateFlow(InteractiveState(null))
    val interactiveState: CommonStateFlow<InteractiveState> = _interactiveState.toCommonStateFlow()

    val selectedJumpItem: LeaderboardJumpItem
        get() {
            // getOrPut stores the Default item for a context the first time it is read, so every
            // tab keeps its own jump item.
            return contextToSelectedJumpItem.getOrPut(tabContext) { LeaderboardJumpItem.Filterable.Default }
        }

    /**
     * Cancels any running page load, then in the background fills missing default filters, builds
     * the request params and collects the deep-link flow into LoadFirstPageCollector. The jump
     * item is read once, so the collector and the filter type passed here match even if the
     * selection changes later.
     */
    fun loadFirstPage(
        year: Int,
        tabContext: String,
        type: String,
        params: Map<String, String>,
    ) {
        this.tabContext = tabContext
        pageJob?.cancel()
        pageJob =
            launch(dispatchers.default) {
                // Runs first, so any default child competition and division filters are saved
                // before the params and deep-link lookup below are built.
                updateFilterIfNeed(year, type, tabContext)
                val leaderboardParams = getLeaderboardParams(type, tabContext, params)
                val jumpItem = selectedJumpItem
                getCompetitionFromDeepLinkUseCase(
                    type,
                    year,
                    leaderboardParams,
                    tabContext,
                    (jumpItem as? LeaderboardJumpItem.Filterable)?.filterType,
                ).collect(LoadFirstPageCollector(this@LeaderboardViewModel, jumpItem, tabContext, year, type))
            }
    }

    /**
     * Only for parent types (quarterfinals, semifinals, finals, basicparent) it saves missing
     * defaults: first the child competition, then the three division filters. For example, type
     * "semifinals" and year 2023 map to key "semifinal", and the semifinals competition of 2023
     * supplies its default child id. Any other type, or a failed competition fetch, returns with
     * nothing saved.
     */
    internal suspend fun updateFilterIfNeed(
        year: Int,
        type: String,
        tabContext: String,
    ) {
        // Filter key holding the child competition for parent competition types.
        val filterKey =
            when (type) {
                "quarterfinals" -> "quarterfinal"
                "semifinals" -> "semifinal"
                "finals" -> "final"
                "basicparent" -> "basic"
                else -> null
            } ?: return

        val result = getAllCompetitionsUseCase()
        if (result !is GetAllCompetitionsUseCase.Result.Success) return

        val filters = getFiltersUseCase(FilterType.LEADERBOARD, tabContext).toMutableMap()
        val competitions = result.competitions

        // A child competition already saved for this key is kept; the parent's default is used
        // only when none exists.
        if (filters[filterKey] == null) {
            val parent = competitions.find { it.type == type && it.year == year }
            parent?.default_child_competition_id?.let { childId ->
                filters[filterKey] = GamesFilter(childId, childId, null, null, false)
                saveFiltersUseCase(FilterType.LEADERBOARD, filters, tabContext)
            }
        }

        // Looks up the child competition by the saved or just-written child id; it stops silently
        // if that competition is not in the list, its default division is missing or not an
        // integer, or its controls fail to load. A default division "02" is normalised to "2" by
        // the Int round trip, while "abc" stops here.
        if (filters["division_category"] == null) {
            val competition = competitions.find { it.numerical_id == filters[filterKey]?.value } ?: return
            val division = competition.default_division?.toIntOrNull() ?: return
            val controls = getCompetitionControl(competition, tabContext) ?: return
            // When the controls yield no options for the division, none of the three division
            // filters is written.
            GetDivisionControlOptionsUseCase(division.toString(), controls)?.let { options ->
                filters["division_category"] = options.divisionCategory.toFilter()
                filters["division_by_gender"] = options.divisionByGender.toFilter()
                filters["gender_by_category"] = options.genderByCategory.toFilter()
                saveFiltersUseCase(FilterType.LEADERBOARD, filters, tabContext)
            }
        }
    }

    /**
     * Fetches controls for the leaderboard filter type only and turns an error result into null,
     * so updateFilterIfNeed can stop without failing.
     */
    private suspend fun getCompetitionControl(
        competition: Competition,
        tabContext: String,
    ): CompetitionControls? {
        val result =
            getCompetitionControlsUseCase(
                GetCompetitionControlsUseCase.Param.Filter(competition, null, FilterType.LEADERBOARD, tabContext),
            )
        return when (result) {
            is GetCompetitionControlsUseCase.Result.Success -> result.compControls
            is GetCompetitionControlsUseCase.Result.Error -> null
        }
    }

    /**
     * Loads one page of a custom leaderboard; every row is marked as highlighted, and any result
     * other than NonFilterableSuccess becomes the shared error message.
     */
    private suspend fun loadCustomLeaderboardPage(
        request: PageLoadRequest,
        leaderboard: CustomLeaderboard,
    ): Pagination.Result {
        val result =
            getLeaderboardUseCase(GetLeaderboardUseCase.Param.CustomLeaderboard(request.page, leaderboard, request.refresh))
        return when (result) {
            is GetLeaderboardUseCase.Result.NonFilterableSuccess -> {
                _viewState.value =
                    _viewState.value.copy(
                        errorMessage = null,
                    )

                Pagination.Result.Success(
                    page =
                        result.leaderboard.run {
                            // The page number and page count come from the response's own
                            // pagination, not from request.page.
                            Pagination.Page(
                                page = pagination.currentPage,
                                totalPages = pagination.totalPages,
                                items = rows.map { Pagination.PageItem(it, true) },
                            )
                        },
                )
            }

            else -> {
                Pagination.Result.Error(message = strings[LocalizedStringKey.LEADERBOARDS_ERROR])
            }
        }
    }

    /**
     * Walks a chain for filterable leaderboards: competitions, selected competition, controls,
     * saved and parsed filters, API filters, first-load extras, then the rows. A failure at any of
     * the three fetches returns the shared error message, and state already written, such as
     * selectedCompetition, stays as it is.
     */
    private suspend fun loadPage(
        request: PageLoadRequest,
        type: LeaderboardJumpItem.Filterable,
    ): Pagination.Result {
        // Local copy so every step below uses one context even if the property is changed while
        // this suspend function waits.
        val tabContext = tabContext
        val filterType = type.filterType

        val competitions =
            when (val result = getAllCompetitionsUseCase()) {
                is GetAllCompetitionsUseCase.Result.Success -> result.competitions
                is GetAllCompetitionsUseCase.Result.Error ->
                    return Pagination.Result.Error(message = strings[LocalizedStringKey.LEADERBOARDS_ERROR])
            }

        val selected =
            when (val result = getSelectedCompetitionUseCase(competitions, filterType, tabContext)) {
                is Either.Left -> result.value
                is Either.Right ->
                    return Pagination.Result.Error(message = strings[LocalizedStringKey.LEADERBOARDS_ERROR])
            }

        // Regional and sanctional events are shown under their parent competition.
        val competition =
            if (selected.type == "regional" || selected.type == "sanctional") {
                // Falls back to the selected event itself when its parent is not in the list; a
                // regional with parent_competition_id 5 shows the competition whose numerical_id
                // is 5.
                competitions.find { it.numerical_id == selected.parent_competition_id } ?: selected
            } else {
                selected
            }
        // Published before controls are fetched, so the screen shows the competition even if a
        // later step fails.
        _viewState.value = _viewState.value.copy(selectedCompetition = competition)

        val controls =
            when (
                val result =
                    getCompetitionControlsUseCase(
                        GetCompetitionControlsUseCase.Param.Filter(competition, null, filterType, tabContext),
                    )
            ) {
                is GetCompetitionControlsUseCase.Result.Success -> result.compControls
                is GetCompetitionControlsUseCase.Result.Error ->
                    return Pagination.Result.Error(message = strings[LocalizedStringKey.LEADERBOARDS_ERROR])
            }

        // Only signed-in users get their prefilled filters saved, and this happens before the
        // controls are parsed below.
        getUserIdUseCase()?.let { userId ->
            saveFiltersUseCase(
                filterType,
                prefillFiltersUseCase(userId, filterType, tabContext, controls.controls),
                tabContext,
            )
        }

        // A failed stage landing fetch is treated as no stages rather than as an error.
        val stageData = (getStageLandingUseCase() as? GetStageLandingUseCase.Result.Success)?.data ?: emptyList()
        stages = stageData

        val parsed = parseControlsUseCase(ParseControlsUseCase.Param(controls, filterType, null, tabContext, stageData))
        // The Default item sends the first-load flag along with the controls and parsed filters,
        // while the Affiliate item sends its affiliate item instead.
        val filters =
            filtersSendingToApiUseCase.invoke(
                when (type) {
                    is LeaderboardJumpItem.Filterable.Default ->
                        FiltersSendingToApiUseCase.Param.CompetitionLeaderboard(
                            controls,
                            request.isFirstLoad,
                            parsed.filters,
                        )

                    is LeaderboardJumpItem.Filterable.Affiliate ->
                        FiltersSendingToApiUseCase.Param.AffiliateLeaderboard(
                            controls,
                            type.item,
                            parsed.filters,
                        )
                },
            )
        _viewState.value = _viewState.value.copy(filters = filters)

        // Parsed controls come as pairs; only the first element of each is kept for metadata,
        // pills and the view state.
        val parsedControls = parsed.controls.map { it.first }

        // Later pages skip this block, so filters are saved and metadata, pills, rank label, stats
        // and jump items are refreshed only when the first page loads.
        if (request.isFirstLoad) {
            saveFiltersUseCase(filterType, filters, tabContext)
            val metaData = getLeaderboardMetaDataUseCase(competition, ArrayList(parsedControls))
            val pills = FilterPillsUseCase(parsedControls, filters)
            val rankLabel = leaderboardRankLabelUseCase(competition)

            // Only the latest stats request is kept; it runs apart from the page load and does not
            // delay the returned rows. Signed-out users get no stats.
            loadUserLeaderboardStatsJob?.cancel()
            loadUserLeaderboardStatsJob =
                launch(dispatchers.default) {
                    val stats = getUserIdUseCase()?.let { userId ->
                        userLeaderboardStatsUseCase(userId, competition, controls, filters)
                    }
                    _viewState.update { it.copy(userLeaderboardStats = (stats as? UserLeaderboardStatusUseCase.Result.Show)?.stats) }
                }

            // The stats job above writes the state from another thread: each side updates atomically,
            // so neither drops the other's fields (the rank label or the stats).
            _viewState.update { it.copy(metaData = metaData, pills = pills, controls = parsedControls, rankLabel = rankLabel) }

            // Jump items are fetched only for competitions of type "open" and only for signed-in
            // users, reusing the request's refresh flag.
            if (competition.type == "open") {
                val refresh = request.refresh
                loadJumpItemsJob?.cancel()
                loadJumpItemsJob =
                    launch(dispatchers.default) {
                        getUserIdUseCase()?.let {
                            val jumpItems = getLeaderboardJumpItemsUseCase(refresh)
                            _viewState.value = _viewState.value.copy(jumpItems = jumpItems)
                        }
                    }
            }
        }

        // The child competition picked in the stage filter, if any.
        val competitionType = competition.type
        // Picks which filter key holds the chosen child competition: "semifinal" and "semifinals"
        // both map to "semifinal", while a type matched by none of the checks gives null and so no
        // toCompete.
        val toCompeteKey =
            when {
                CompetitionType.isQuarterfinal(competitionType) -> "quarterfinal"
                competitionType == "semifinals" || competitionType == "semifinal" -> "semifinal"
                CompetitionType.isFinal(competitionType) -> "final"
                else -> null
            }
        // Null when there is no key, no saved filter for it, or no competition with that id.
        val toCompete =
            toCompeteKey?.let { key ->
                filters[key]?.value?.let { id -> competitions.find { it.numerical_id == id } }
            }
        _viewState.value = _viewState.value.copy(toCompete = toCompete)

        return loadLeaderboard(request, competition, controls, type, filters)
    }

    /**
     * Fetches the rows for a filterable jump item and marks which ones to highlight; only the
     * Default item passes the first-load flag to the use case.
     */
    private suspend fun loadLeaderboard(
        request: PageLoadRequest,
        competition: Competition,
        controls: CompetitionControls,
        type: LeaderboardJumpItem.Filterable,
        filters: Map<String, GamesFilter>,
    ): Pagination.Result {
        val result =
            getLeaderboardUseCase(
                when (type) {
                    is LeaderboardJumpItem.Filterable.Default ->
                        GetLeaderboardUseCase.Param.CompetitionLeaderboard(
                            request.isFirstLoad,
                            request.page,
                            competition,
                            controls,
                            filters,
                            request.refresh,
                        )

                    is LeaderboardJumpItem.Filterable.Affiliate ->
                        GetLeaderboardUseCase.Param.AffiliateLeaderboard(
                            request.page,
                            competition,
                            controls,
                            filters,
                            request.refresh,
                        )
                },
            )

        return when (result) {
            is GetLeaderboardUseCase.Result.FilterableSuccess -> {
                // With an athlete filter only the first row whose competitorId equals its value is
                // highlighted, and if no row matches none is; without one, every row is
                // highlighted.
                val athlete = filters.athlete
                val data = mutableListOf<Pagination.PageItem>()
                with(result.leaderboard) {
                    if (athlete != null) {
                        val selectedAthlete = rows.find { it.competitorId == athlete.value }
                        for (row in rows) {
                            data.add(Pagination.PageItem(row, row == selectedAthlete))
                        }
                    } else {
                        rows.forEach { data.add(Pagination.PageItem(it, true)) }
                    }
                }
                // Sent after rows are built, so the scroll target arrives together with the page
                // that should contain it.
                cachedAthleteScrollId?.let {
                    _interactiveState.value = InteractiveState(it)
                    cachedAthleteScrollId = null
                }

                Pagination.Result.Success(
                    page =
                        result.leaderboard.run {
                            Pagination.Page(
                                page = pagination.currentPage,
                                totalPages = pagination.totalPages,
                                items = data,
                            )
                        },
                )
            }

            else -> {
                Pagination.Result.Error(message = strings[LocalizedStringKey.LEADERBOARDS_ERROR])
            }
        }
    }

    /**
     * Switches the tab context to the stage's context at once, then derives year, competition type
     * and extra params from that stage's saved filters and starts loadFirstPage in the background.
     */
    fun loadLeaderboardForStage(stage: Stage) {
        val stageContext = stage.context
        this.tabContext = stageContext
        val filters = getFiltersUseCase(FilterType.LEADERBOARD, stageContext)
        // The year falls back to the stage's latest year when no year filter is saved or its value
        // is not an integer. For example, "2022" gives 2022, while a missing or non-numeric value
        // gives stage.latestYear. A stage without a latest year loads nothing.
        val year = filters.year?.value?.toIntOrNull() ?: stage.latestYear ?: return
        // The saved competition's display value is used when present, otherwise the stage id, and
        // either is turned into a competition name.
        val competition = filters.competition?.display ?: stage.id
        var competitionName = CompetitionType.getCompetitionName(competition)

        // tempMap holds only a saved quarterfinal entry and is used just to test whether one
        // exists.
        val tempMap: MutableMap<String, GamesFilter> = mutableMapOf()
        val competitionFilterKey = "quarterfinal"

        filters.forEach {
            if (it.key == competitionFilterKey) {
                tempMap[it.key] = it.value
            }
        }
        // Quarterfinals from 2023 on default to a fixed quarterfinal when none is saved.
        val params =
            when {
                competitionName == "quarterfinals" &&
                    tempMap.isEmpty() &&
                    year >= 2023 -> {
                    mapOf(competitionFilterKey to "212")
                }
                else -> mapOf()
            }

        // A "games" stage loads as "finals" from 2024 on; for example, 2023 stays "games" and 2024
        // becomes "finals".
        if (competitionName == "games") {
            competitionName =
                when {
                    year >= 2024 -> "finals"
                    else -> "games"
                }
        }

        // Only the newest stage request survives; loadFirstPage in turn cancels any earlier page
        // load.
        loadLeaderboardForStageJob?.cancel()

        loadLeaderboardForStageJob =
            launch(dispatchers.default) {
                loadFirstPage(year, stageContext, competitionName, params)
            }
    }

    /**
     * Reloads the leaderboard from its first page for the current tab and jump item. Any running
     * page load is cancelled first, and pagination is told it is free, so only the newest load
     * goes on.
     */
    fun reset() {
        pageJob?.cancel()
        pageJob =
            launch(dispatchers.default) {
                pagination.active = false
                pagination.loadFirstPage(false, true)
            }
    }

    /**
     * Remembers the jump item for the current tab and reloads the leaderboard for it.
     */
    fun selectJumpItem(jumpItem: LeaderboardJumpItem) {
        contextToSelectedJumpItem[tabContext] = jumpItem
        // The view state keeps only the latest selection, while the map above keeps one per tab.
        _viewState.value = _viewState.value.copy(selectedJumpItem = jumpItem)
        reset()
    }

    /**
     * The page where the user creates a custom leaderboard.
     */
    fun getCreateCustomLeaderboardUrl(): String = getCreateCustomLeaderboardUrlUseCase()

    /**
     * Loads the jump items again, bypassing the cache, so a custom leaderboard just created shows
     * up. Signed-out users get none.
     */
    fun refreshJumpItems() {
        refreshJumpItemsJob?.cancel()
        refreshJumpItemsJob =
            launch(dispatchers.default) {
                getUserIdUseCase()?.let {
                    val jumpItems = getLeaderboardJumpItemsUseCase(true)
                    _viewState.update { state -> state.copy(jumpItems = jumpItems) }
                }
            }
    }

    /**
     * Not stored in a Job, so reset and loadFirstPage do not cancel a next-page load already
     * started.
     */
    fun loadNextPage() {
        launch(dispatchers.default) {
            pagination.loadNextPage()
        }
    }

    /**
     * Like loadNextPage, it is launched without a stored Job and is not cancelled by reset.
     */
    fun loadPrevPage() {
        launch(dispatchers.default) {
            pagination.loadPrevPage()
        }
    }

    /**
     * The shimmer starts visible and the collections start empty until the first page fills them.
     * loading and error are written by pagination around each page request.
     */
    data class ViewState(
        val isContentShimmerVisible: Boolean,
        val loading: Boolean = false,
        val error: String? = null,
        val rankLabel: String? = null,
        val filters: Map<String, GamesFilter>,
        val selectedCompetition: Competition? = null,
        val toCompete: Competition? = null,
        val controls: List<Control>,
        val selectedJumpItem: LeaderboardJumpItem? = null,
        val errorMessage: String? = null,
        val metaData: LeaderboardMetaData? = null,
        val lastLoadTimestamp: EquatableLocalDateTime? = null,
        val pagination: Pagination.State,
        val pills: List<FilterPill> = emptyList(),
        val currentPill: String = "",
        val userLeaderboardStats: UserLeaderboardStats? = null,
        val jumpItems: List<LeaderboardJumpItem> = emptyList(),
    )

    /**
     * scrollToAthleteId names the athlete the list should scroll to; null means no scroll is
     * pending.
     */
    data class InteractiveState(
        val scrollToAthleteId: String?,
    )
}
