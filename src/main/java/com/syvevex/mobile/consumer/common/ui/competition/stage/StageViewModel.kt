/*
 * Loads a competition stage and the list of landing stages, then decides which stage-screen tab is
 * active and which tab view model gets the stage. Two entry points, initializeForCompetitionType
 * and initializeWithStage, each fill the stage list, set the stage in the view state and, for
 * active competitions, check whether the user has My Stage content. That check writes
 * myStageDataAvailable and cachedMyStageSections. shouldShowMyStageTab and updateActiveTab read
 * both to choose between MY_STAGE and SCHEDULE, and onTabChanged passes the stage to the view
 * model of the chosen tab. tabsInitialized turns true once the check has an outcome, the
 * competition is inactive, or loading the stage fails.
 */
package com.syvevex.mobile.consumer.common.ui.competition.stage

import com.syvevex.mobile.consumer.common.data.models.CommonStateFlow
import com.syvevex.mobile.consumer.common.data.models.CompetitionsTab
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.data.models.toCommonStateFlow
import com.syvevex.mobile.consumer.common.domain.GetMyStageSectionContentUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageLandingUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.my_stage.MyStageSectionViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.my_stage.MyStageViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageWatchViewModel
import com.syvevex.mobile.consumer.common.ui.games.leaderboard.LeaderboardViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.scope.Scope

/**
 * The initial state has tabs enabled but no stage, stages or active tab, so screens must wait for
 * one of the initialize calls.
 */
class StageViewModel(private val koinScope: Scope) : CommonViewStateViewModel<StageViewModel.ViewState>(
    ViewState(
        tabsEnabled = true,
    )
) {

    /**
     * Resolved from koinScope on first use, not at construction, unlike the tab view models below.
     */
    private val strings by lazy { koinScope.get<LocalizedString>() }
    private val getStageUseCase: GetStageUseCase by lazy { koinScope.get() }
    private val getStageLandingUseCase: GetStageLandingUseCase by lazy { koinScope.get() }
    private val getUserIdUseCase: GetUserIdUseCase by lazy { koinScope.get() }
    private val getMyStageSectionContentUseCase: GetMyStageSectionContentUseCase by lazy { koinScope.get() }

    /**
     * Null means nothing is loaded or the cache was reset. Each availability check passes it to
     * the use case as currentSections, and it is handed to the My Stage view model when that tab
     * opens.
     */
    internal var cachedMyStageSections: List<MyStageSectionViewModel>? = null
    /**
     * Set only by initializeWithStage when no tab is active yet, and cleared after every
     * availability check that ends without a result being ignored.
     */
    private var shouldAutoSwitchToMyStage = false

    /**
     * Null while a check is running, true when sections were found, false when none were found,
     * there is no user, the competition is inactive or the check threw.
     */
    internal val _myStageDataAvailable = MutableStateFlow<Boolean?>(null)
    val myStageDataAvailable: CommonStateFlow<Boolean?> = _myStageDataAvailable.toCommonStateFlow()

    /**
     * Each job field holds the latest launch of its kind, so a new call cancels the unfinished
     * previous one rather than letting both write the view state.
     */
    private var initializeWithTypeJob: Job? = null
    private var loadAllStagesJob: Job? = null
    private var initializeWithStageJob: Job? = null
    private var checkMyStageDataJob: Job? = null

    val _leaderboardViewModel = koinScope.get<LeaderboardViewModel>()
    private val _stageScheduleViewModel = koinScope.get<StageScheduleViewModel>()
    private val _stageWatchViewModel = koinScope.get<StageWatchViewModel>()
    private val _myStageViewModel = koinScope.get<MyStageViewModel>()

    // The tab screens reach the view model of their tab through these.
    val stageScheduleViewModel: StageScheduleViewModel get() = _stageScheduleViewModel
    val stageWatchViewModel: StageWatchViewModel get() = _stageWatchViewModel
    val myStageViewModel: MyStageViewModel get() = _myStageViewModel

    data class ViewState(
        val tabsEnabled: Boolean,
        val tabsInitialized: Boolean = false,
        val stages: List<Stage>? = null,
        val stage: Stage? = null,
        val error: String? = null,
        val activeTab: CompetitionsTab? = null,
    )

    /**
     * Same as the overload below, with no query parameters.
     */
    fun initializeForCompetitionType(
        type: String,
        complete: suspend (Stage) -> Unit,
    ) = initializeForCompetitionType(
        type = type,
        params = emptyMap(),
        complete  = complete,
    )

    fun initializeForCompetitionType(
        type: String,
        params: Map<String, Any?>,
        complete: suspend (Stage) -> Unit,
    ) {
        initializeWithTypeJob?.cancel()
        initializeWithTypeJob = launch(dispatchers.default) {
            // A non-empty cached stage list is reused, so repeat calls skip the landing request.
            val stages = getCachedOrLoadAndUpdateStages()
            _initialize(
                stages = stages,
                param = GetStageUseCase.Param.WithStages.ForCompetitionType(
                    competitionType = type,
                    queryParams = params,
                    deepLink = null,
                ),
                complete = complete,
            )
        }
    }

    private suspend fun _initialize(
        stages: List<Stage>?,
        param: GetStageUseCase.Param.WithStages.ForCompetitionType,
        complete: suspend (Stage) -> Unit,
    ) {
        // Disables the tabs but marks them initialized, so the screen shows the error instead of
        // waiting.
        fun error() {
            _viewState.value = _viewState.value.copy(
                tabsEnabled = false,
                tabsInitialized = true,
                error = strings[LocalizedStringKey.ERROR],
            )
        }

        when (val result = getStageUseCase(param)) {
            is GetStageUseCase.Result.Success -> {
                _viewState.value = _viewState.value.copy(
                    tabsEnabled = true,
                    tabsInitialized = false,
                    stages = stages,
                    stage = result.stage,
                    error = null,
                )

                // For inactive competitions the section use case is never called: availability
                // becomes false and the cache becomes empty, not null.
                if (result.stage.competition.is_active) {
                    checkMyStageDataAvailability(result.stage)
                } else {
                    _myStageDataAvailable.value = false
                    cachedMyStageSections = emptyList()
                    _viewState.value = _viewState.value.copy(tabsInitialized = true)
                }
                // Runs only after the availability check has returned, in the same coroutine, so
                // the callback already sees its outcome.
                complete(result.stage)
            }
            is GetStageUseCase.Result.Error -> error()
        }
    }

    suspend fun checkMyStageDataAvailability(stage: Stage) {
        val competition = stage.competition
        // Reset first so shouldShowMyStageTab answers false while the request is in flight.
        _myStageDataAvailable.value = null

        try {
            val userId = getUserIdUseCase()
            if (userId == null) {
                _myStageDataAvailable.value = false
                shouldAutoSwitchToMyStage = false
                return
            }

            val stages = stage.childCompetitions
            // An empty list is passed when nothing is cached, for example right after
            // initializeWithStage cleared it.
            val cachedSections = cachedMyStageSections ?: emptyList()

            val result = getMyStageSectionContentUseCase(
                competition = competition,
                userId = userId,
                competitions = stages,
                currentSections = cachedSections,
                forced = false,
            )

            when (result) {
                is GetMyStageSectionContentUseCase.Result.Success -> {
                    cachedMyStageSections = result.sections
                    // Available means at least one section came back.
                    val hasSports = result.sections.isNotEmpty()
                    _myStageDataAvailable.value = hasSports

                    // Moves to MY_STAGE only from the default SCHEDULE tab. For example,
                    // initializeWithStage with no tab starts this check in its own job and calls
                    // updateActiveTab(null) while availability is still null, which picks
                    // SCHEDULE. If sections then arrive, the screen switches to MY_STAGE.
                    if (hasSports && shouldAutoSwitchToMyStage) {
                        if (_viewState.value.activeTab == CompetitionsTab.SCHEDULE) {
                            updateActiveTab(CompetitionsTab.MY_STAGE)
                        }
                    }
                    shouldAutoSwitchToMyStage = false

                    _viewState.value = _viewState.value.copy(tabsInitialized = true)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that cancelling checkMyStageDataJob ends the coroutine
            // instead of being recorded as a failure.
            throw e
        } catch (e: Exception) {
            recordError("Error checking My Stage data", e)
            _myStageDataAvailable.value = false
            // Null rather than empty, so the next check starts with no current sections.
            cachedMyStageSections = null
            shouldAutoSwitchToMyStage = false

            _viewState.value = _viewState.value.copy(tabsInitialized = true)
        }
    }

    /**
     * A null or empty cached list triggers the landing request. A non-Success result stores null,
     * so the next call tries again.
     */
    private suspend fun getCachedOrLoadAndUpdateStages(): List<Stage>? {
        return _viewState.value.stages
            ?.takeIf { it.isNotEmpty() }
            ?: run {
                val result = getStageLandingUseCase()
                val stages = (result as? GetStageLandingUseCase.Result.Success)?.data
                _viewState.value = _viewState.value.copy(
                    stages = stages,
                )
                stages
            }
    }

    fun initializeWithStage(stage: Stage) {
        initializeWithStageJob?.cancel()
        initializeWithStageJob = launch(dispatchers.default) {
            val stages = getCachedOrLoadAndUpdateStages()

            _viewState.value = _viewState.value.copy(
                tabsEnabled = true,
                tabsInitialized = false,
                stages = stages,
                stage = stage,
                error = null,
            )

            // Cleared so the new stage's sections are not mixed with the previous stage's.
            cachedMyStageSections = null

            // Auto-switching applies only the first time a stage is shown. A tab the user already
            // picked is kept.
            if (_viewState.value.activeTab == null) {
                shouldAutoSwitchToMyStage = true
            }

            if (stage.competition.is_active) {
                checkMyStageDataJob?.cancel()
                // Runs in its own job, so the tab routing below does not wait for the section
                // request.
                checkMyStageDataJob = launch(dispatchers.default) {
                    checkMyStageDataAvailability(stage)
                }
            } else {
                _myStageDataAvailable.value = false
                _viewState.value = _viewState.value.copy(tabsInitialized = true)
            }

            // Reloads the current tab for the new stage. A null tab gets the default choice.
            // MY_STAGE falls back when it can't be shown. MY_EVENT is replaced by the default.
            when (_viewState.value.activeTab) {
                null -> updateActiveTab(null)
                CompetitionsTab.LEADERBOARD -> {
                    _leaderboardViewModel.loadLeaderboardForStage(stage)
                }
                CompetitionsTab.SCHEDULE -> {
                    _stageScheduleViewModel.initialize(stage)
                }
                CompetitionsTab.MY_STAGE -> {
                    if (shouldShowMyStageTab(stage)) {
                        _myStageViewModel.initialize(stage, cachedMyStageSections)
                    } else {
                        updateActiveTab(null)
                    }
                }
                CompetitionsTab.WATCH -> _stageWatchViewModel.initialize(stage.id)
                CompetitionsTab.MY_EVENT -> updateActiveTab(null)
            }
        }
    }

    fun setActiveTab(tab: CompetitionsTab) {
        // Only records the tab; loading its data is left to onTabChanged.
        _viewState.value = _viewState.value.copy(activeTab = tab)
    }

    fun onTabChanged(tab: CompetitionsTab) {
        // Does nothing until a stage is in the view state.
        _viewState.value.stage?.let { stage ->
            val videoUrl = stage.watchData
            when (tab) {
                CompetitionsTab.LEADERBOARD -> {
                    _leaderboardViewModel.loadLeaderboardForStage(stage)
                }
                CompetitionsTab.SCHEDULE -> {
                    _stageScheduleViewModel.initialize(stage)
                }
                CompetitionsTab.WATCH -> {
                    // The watch view model is started only when the stage has watch data.
                    if (videoUrl.isNotEmpty()) {
                        _stageWatchViewModel.initialize(stage.id)
                    }
                }
                CompetitionsTab.MY_STAGE -> {
                    // This opens My Stage without checking shouldShowMyStageTab. updateActiveTab
                    // does that check before calling here.
                    _myStageViewModel.initialize(stage, cachedMyStageSections)
                }
                CompetitionsTab.MY_EVENT -> Unit
            }
        }
    }

    fun shouldShowMyStageTab(stage: Stage?): Boolean {
        // Both conditions are needed, and a null availability (check running) counts as false.
        return stage?.competition?.is_active == true && (_myStageDataAvailable.value == true)
    }

    fun updateActiveTab(tab: CompetitionsTab?) {
        // With no tab given, the default is MY_STAGE when it can be shown and SCHEDULE otherwise.
        val explicitTab = tab ?: run {
            if (shouldShowMyStageTab(_viewState.value.stage)) {
                CompetitionsTab.MY_STAGE
            } else {
                CompetitionsTab.SCHEDULE
            }
        }

        // An explicit MY_STAGE request is also downgraded. For example, updateActiveTab(MY_STAGE)
        // while availability is null or false yields SCHEDULE.
        val finalTab = if (explicitTab == CompetitionsTab.MY_STAGE && !shouldShowMyStageTab(_viewState.value.stage)) {
            CompetitionsTab.SCHEDULE
        } else {
            explicitTab
        }

        // The tab is recorded before its view model is loaded.
        setActiveTab(finalTab)
        onTabChanged(finalTab)
    }

    companion object {
        fun hasLeaderboardData(stage: Stage?): Boolean {
            // Returns false for a null stage, a null mode or "pending" in any letter case. For
            // example, "Pending" gives false and "live" gives true.
            return stage?.competition?.leaderboard_mode?.lowercase() !in listOf(null, "pending")
        }
    }
}
