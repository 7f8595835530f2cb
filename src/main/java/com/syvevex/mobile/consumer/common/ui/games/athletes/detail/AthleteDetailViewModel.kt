/*
 * Backs the athlete detail screen: initialize records the id, reloads the athlete only when a
 * different one is shown, and restarts a follow-state subscription, while the other actions toggle
 * follow, rank type or scroll offset. Every result is merged into a single ViewState through
 * updateViewState, so the screen renders from one snapshot. Each action keeps its own Job, and a
 * new call cancels the previous run, except the rank toggle, which ignores taps while one is
 * active. Collaborators are use cases resolved from Koin.
 */
package com.syvevex.mobile.consumer.common.ui.games.athletes.detail

import androidx.compose.runtime.Stable
import app.cash.sqldelight.coroutines.mapToOne
import com.syvevex.mobile.consumer.common.LevelsComparator
import com.syvevex.mobile.consumer.common.data.models.AthleteRankType
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.DivisionLevelAndRank
import com.syvevex.mobile.consumer.common.data.models.RankType
import com.syvevex.mobile.consumer.common.data.models.ShareableAthleteHistoryItem
import com.syvevex.mobile.consumer.common.domain.CheckAthleteFollowedUseCase
import com.syvevex.mobile.consumer.common.domain.GetAllCompetitionsUseCase
import com.syvevex.mobile.consumer.common.domain.GetAthleteDetailRankTypeUseCase
import com.syvevex.mobile.consumer.common.domain.GetAthleteDetailUseCase
import com.syvevex.mobile.consumer.common.domain.GetAthleteProfileShareUrlUseCase
import com.syvevex.mobile.consumer.common.domain.GetEditProfileUrlUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase
import com.syvevex.mobile.consumer.common.domain.ParseLevelsAndRankUseCase
import com.syvevex.mobile.consumer.common.domain.ToggleAthleteDetailRankTypeUseCase
import com.syvevex.mobile.consumer.common.domain.ToggleFollowAthleteUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Starts in the loading state with no athlete and RankType.NUMBER; loadAthleteDetail replaces the
 * rank type with the stored one when the use case returns a value.
 */
@Stable
class AthleteDetailViewModel : CommonViewStateViewModel<AthleteDetailViewModel.ViewState>(
    AthleteDetailViewModel.ViewState(
        loading = true,
        error = null,
        athlete = null,
        groups = emptyList(),
        userFollowsAthlete = null,
        isUser = false,
        shareUrl = null,
        rankType = RankType.NUMBER,
        divisionLevelAndRanksList = null
    )
), KoinComponent {

    /**
     * groups holds one inner list per history item type. userFollowsAthlete stays null until the
     * follow query emits, which never happens without a user id. divisionLevelAndRanksList stays
     * null until a load succeeds.
     */
    data class ViewState(
        val loading: Boolean,
        val error: String?,
        val athlete: CompetitionAthlete?,
        val groups: List<List<ShareableAthleteHistoryItem>>,
        val userFollowsAthlete: Boolean?,
        val isUser: Boolean,
        val shareUrl: String?,
        val rankType: RankType,
        val divisionLevelAndRanksList: List<DivisionLevelAndRank>?,
    )

    /**
     * Each dependency is a Koin lazy inject, resolved on first access rather than at construction.
     */
    private val strings: LocalizedString by inject()
    private val getAllCompetitionsUseCase: GetAllCompetitionsUseCase by inject()
    private val getAthleteDetailUseCase: GetAthleteDetailUseCase by inject()
    private val toggleFollowAthleteUseCase: ToggleFollowAthleteUseCase by inject()
    private val getUserIdUseCase: GetUserIdUseCase by inject()
    private val checkAthleteFollowedUseCase: CheckAthleteFollowedUseCase by inject()
    private val getEditProfileUrlUseCase: GetEditProfileUrlUseCase by inject()
    private val getAthleteProfileShareUrlUseCase: GetAthleteProfileShareUrlUseCase by inject()
    private val toggleAthleteDetailRankTypeUseCase: ToggleAthleteDetailRankTypeUseCase by inject()
    private val getAthleteDetailRankTypeUseCase: GetAthleteDetailRankTypeUseCase by inject()
    private val parseLevelsAndRankUseCase: ParseLevelsAndRankUseCase by inject()

    /**
     * Each action has one Job slot, so a relaunch can cancel the earlier coroutine before it
     * writes stale values into the view state.
     */
    private var loadAthleteDetailJob: Job? = null
    private var toggleFollowAthleteJob: Job? = null
    private var initializeMeJob: Job? = null
    private var checkAthleteFollowedJob: Job? = null
    private var toggleRankTypeJob: Job? = null

    /**
     * Kept outside ViewState so that frequent scroll updates do not emit new states.
     */
    private var _scrollPosition: Int = 0

    /**
     * Scroll offset of the detail list, read by the screen when it is composed again.
     */
    val scrollPosition: Int
        get() = _scrollPosition

    /**
     * Id of the athlete last passed to initialize; the follow buttons act on it.
     */
    var athleteId: String = ""
        private set

    /**
     * On an empty id, athleteId is still overwritten with "" before the error state is set and
     * recorded, and no jobs are started.
     */
    fun initialize(athleteId: String) {
        this.athleteId = athleteId
        if (athleteId.isEmpty()) {
            updateViewState {
                it.copy(loading = false, error = strings.get(LocalizedStringKey.ERROR))
            }
            recordError(
                "AthleteDetailViewModel initialize empty athleteId",
                Exception("AthleteDetailViewModel initialize empty athleteId")
            )
            return
        }

        // Ids are compared as strings. For example, initialize("123") while competitorId 123 is
        // shown skips the reload, but the follow subscription below is still restarted.
        if (athleteId != viewState.value.athlete?.competitorId?.toString()) {
            loadAthleteDetailJob?.cancel()
            loadAthleteDetailJob = launch(dispatchers.default) {
                loadAthleteDetail(athleteId)
            }
        }

        // Runs on every call, even when the detail load was skipped.
        checkAthleteFollowedJob?.cancel()
        checkAthleteFollowedJob = launch(dispatchers.default) {
            // With no user id the block is skipped and userFollowsAthlete keeps its old value.
            // Otherwise mapToOne turns the query into a flow, and collect keeps updating the state
            // until this job is cancelled.
            getUserIdUseCase()?.let { userId ->
                checkAthleteFollowedUseCase(
                    userId,
                    athleteId
                ).mapToOne(Dispatchers.IO).collect { userFollowsAthlete ->
                    updateViewState {
                        it.copy(userFollowsAthlete = userFollowsAthlete)
                    }
                }
            }
        }
    }

    /**
     * Shows the signed-in user's own athlete detail; with no signed-in user the empty id leaves
     * the screen on its error.
     */
    fun initializeMe() {
        // Only the id lookup is cancelled here; the jobs that initialize launches are managed by
        // initialize itself.
        initializeMeJob?.cancel()
        initializeMeJob = launch(dispatchers.default) {
            initialize(getUserIdUseCase().orEmpty())
        }
    }

    /**
     * Flips the stored rank type between place and percentile; taps while a flip is running are
     * dropped.
     */
    fun toggleRankType() {
        // Unlike the other actions, an active run is kept and the new tap is dropped, so two quick
        // taps give one flip rather than two.
        if (toggleRankTypeJob?.isActive == true) return
        toggleRankTypeJob = launch(dispatchers.default) {
            val rankType = toggleAthleteDetailRankTypeUseCase()
            updateViewState { it.copy(rankType = rankType) }
        }
    }

    /**
     * The view state is not touched here; userFollowsAthlete changes only through the subscription
     * started in initialize. With no user id nothing happens.
     */
    fun toggleFollowAthlete(athleteId: String) {
        toggleFollowAthleteJob?.cancel()
        toggleFollowAthleteJob = launch(dispatchers.default) {
            getUserIdUseCase()?.let { userId ->
                toggleFollowAthleteUseCase(userId, athleteId)
            }
        }
    }

    /**
     * Follow and unfollow both call the same toggle with the stored athleteId; which way it goes
     * is left to toggleFollowAthleteUseCase.
     */
    fun onFollowClick() {
        toggleFollowAthlete(athleteId)
    }

    fun onUnfollowClick() {
        toggleFollowAthlete(athleteId)
    }

    /**
     * Stored as given, with no range check.
     */
    fun onScrollPositionUpdate(position: Int) {
        _scrollPosition = position
    }

    /**
     * Loads the athlete, history and levels. History items are grouped by their type, each group
     * newest year first, for the competition stats.
     */
    private suspend fun loadAthleteDetail(athleteId: String) {
        // Clears any earlier error so that a reload shows only the spinner.
        updateViewState { it.copy(loading = true, error = null) }
        when (val result = getAthleteDetailUseCase(athleteId)) {
            is GetAthleteDetailUseCase.Result.Success -> {
                // groupBy keeps the order in which types first appear. For example, [A 2021, B
                // 2022, A 2023] becomes [[A 2023, A 2021], [B 2022]].
                val groups = result.history.items
                    .groupBy { it.type }
                    .values
                    .map { items -> items.sortedByDescending { it.year }.map { ShareableAthleteHistoryItem(it) } }
                // Marks the screen as the signed-in user's own profile when the ids match; a null
                // user id never matches.
                val isUser = getUserIdUseCase() == athleteId
                val shareUrl = getAthleteProfileShareUrlUseCase(athleteId)
                // A null result keeps the rank type that is already in the state (see the copy
                // below).
                val rankType = getAthleteDetailRankTypeUseCase()
                // One levels row per level, newest first, with the worldwide rank of its
                // competition; an athlete without levels gets the "--" row.
                val stats = result.athlete.stats?.competitions.orEmpty()
                val divisionLevelAndRanks = ArrayList<DivisionLevelAndRank>()
                // A level is skipped when no competition stat has its competitionId, or when that
                // stat has no WORLDWIDE rank; rows that do match are added to
                // divisionLevelAndRanks by linkHistoryItemToDLR.
                result.levels.sortedWith(LevelsComparator).forEach { level ->
                    val ranks = stats.firstOrNull { it.competition.numerical_id == level.competitionId } ?: return@forEach
                    val rank = ranks.ranks.firstOrNull { it.type == AthleteRankType.WORLDWIDE } ?: return@forEach
                    parseLevelsAndRankUseCase.linkHistoryItemToDLR(ranks.competition, rank, level, divisionLevelAndRanks, isWorldWide = true)
                }
                updateViewState {
                    it.copy(
                        loading = false,
                        error = null,
                        athlete = result.athlete,
                        groups = groups,
                        isUser = isUser,
                        shareUrl = shareUrl,
                        rankType = rankType ?: it.rankType,
                        divisionLevelAndRanksList = divisionLevelAndRanks.ifEmpty { listOf(ParseLevelsAndRankUseCase.singleArtificialDLR) },
                    )
                }
            }
            is GetAthleteDetailUseCase.Result.Error -> updateViewState {
                // Only loading and error change, so an athlete, groups and levels loaded earlier
                // stay in the state next to the error.
                it.copy(loading = false, error = strings.get(LocalizedStringKey.ERROR))
            }
        }
    }
}
