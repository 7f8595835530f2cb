/*
 * Drives an athlete landing screen from three independent loads: featured athlete cards, followed
 * athletes with their latest competition results, and a games leaderboard for one division and the
 * current year. Each load runs in a coroutine whose Job is kept in a field, so a repeated call
 * cancels the earlier run before starting a new one. Every result is merged into one immutable
 * ViewState through _viewState.update, and each load writes only its own group of fields.
 * initialize() starts all three loads, and loadTopAthletes can also be called on its own to switch
 * division.
 */
package com.syvevex.mobile.consumer.common.ui.games.athletes

import com.syvevex.mobile.consumer.common.data.models.AthleteWithLatestCompResults
import com.syvevex.mobile.consumer.common.data.models.FeaturedAthleteCard
import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.data.models.TopAthletesDivision
import com.syvevex.mobile.consumer.common.domain.GetAllFollowedAthletesUseCase
import com.syvevex.mobile.consumer.common.domain.GetFeaturedAthletesUseCase
import com.syvevex.mobile.consumer.common.domain.GetLatestCompetitionResultsForAthleteUseCase
import com.syvevex.mobile.consumer.common.domain.GetRecentCompetitionsUseCase
import com.syvevex.mobile.consumer.common.domain.GetTopGamesLeaderboardUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.koin.core.component.inject

/**
 * The initial state shows the followed and top sections as loading and the featured section as not
 * loading, with defaultDivision selected.
 */
class AthleteLandingViewModel : CommonViewStateViewModel<AthleteLandingViewModel.ViewState>(
        ViewState(
            followedAthletesLoading = true,
            topAthletesLoading = true,
            topGamesAthletesError = null,
            followedAthletes = emptyList(),
            followedAthletesError = null,
            topAthletesDivision = defaultDivision,
            topGamesAthletes = null,
            topGamesYear = null,
            featuredAthletes = null,
            featuredAthletesLoading = false,
            featuredAthletesError = null,
        ),
) {

    /**
     * Each screen section has a data field, a loading flag and an error text. A null
     * featuredAthletes or topGamesAthletes means nothing has been loaded for that section yet.
     */
    data class ViewState(
        val followedAthletesLoading: Boolean,
        val topAthletesLoading: Boolean,
        val topGamesAthletesError: String?,
        val followedAthletes: List<AthleteWithLatestCompResults>,
        val followedAthletesError: String?,
        val topAthletesDivision: TopAthletesDivision,
        val topGamesAthletes: List<Leaderboard.Row>?,
        val topGamesYear: Int?,
        val featuredAthletes: List<FeaturedAthleteCard>?,
        val featuredAthletesLoading: Boolean,
        val featuredAthletesError: String?,
    )

    /**
     * Supplies the localized error texts, looked up by LocalizedStringKey.
     */
    private val strings by inject<LocalizedString>()
    private val getUserIdUseCase by inject<GetUserIdUseCase>()
    private val getAllFollowedAthletesUseCase by inject<GetAllFollowedAthletesUseCase>()
    private val getLatestCompetitionForAthleteUseCase by
        inject<GetLatestCompetitionResultsForAthleteUseCase>()
    private val getRecentCompetitionsUseCase by inject<GetRecentCompetitionsUseCase>()
    private val getTopGamesLeaderboardUseCase by inject<GetTopGamesLeaderboardUseCase>()
    private val getFeaturedAthletesUseCase by inject<GetFeaturedAthletesUseCase>()

    private var loadFollowedAthletesJob: Job? = null
    /**
     * This job is launched from inside loadFollowedAthletesJob and is cancelled on its own before
     * each relaunch, so only one collector of the followed-athletes flow stays active.
     */
    private var consumeFollowedAthletes: Job? = null
    private var loadTopAthletesJob: Job? = null
    private var loadFeaturedAthletesJob: Job? = null

    /**
     * Featured cards reload only when none are shown. The followed athletes load always restarts.
     * The top athletes load may return early inside loadTopAthletes.
     */
    fun initialize() {
        // Load featured athletes
        val currentFeatured = _viewState.value.featuredAthletes
        // If cards are already present, a second initialize() leaves the featured section and its
        // job untouched.
        if (currentFeatured.isNullOrEmpty()) {
            loadFeaturedAthletesJob?.cancel()
            loadFeaturedAthletesJob = launch(dispatchers.default) {
                // Each emission replaces the featured part of the state. A Loading emission keeps
                // cards already shown unless there are none or an error is showing; an Error drops
                // the cards.
                getFeaturedAthletesUseCase.invoke().collect { athletesResult ->
                    _viewState.update {
                        when (athletesResult) {
                            is GetFeaturedAthletesUseCase.Result.Loading ->
                                if (it.featuredAthletes.isNullOrEmpty() || it.featuredAthletesError != null) {
                                    it.copy(
                                        featuredAthletes = null,
                                        featuredAthletesError = null,
                                        featuredAthletesLoading = true,
                                    )
                                } else {
                                    it
                                }
                            is GetFeaturedAthletesUseCase.Result.Error -> it.copy(
                                featuredAthletes = null,
                                featuredAthletesError = strings[LocalizedStringKey.ERROR],
                                featuredAthletesLoading = false,
                            )
                            is GetFeaturedAthletesUseCase.Result.Success -> it.copy(
                                featuredAthletes = athletesResult.cards,
                                featuredAthletesError = null,
                                featuredAthletesLoading = false,
                            )
                        }
                    }
                }
            }
        }

        // Load followed athletes
        loadFollowedAthletesJob?.cancel()
        // The use case returns a Result wrapping a flow. On success, the flow is collected in a
        // separate job so it keeps updating the state; on failure, only the error and loading flag
        // change.
        loadFollowedAthletesJob = launch(dispatchers.default) {
            try {
                getAllFollowedAthletesUseCase.invoke()
                .fold(
                    onSuccess = { cachedAthletesFlow ->
                        consumeFollowedAthletes?.cancel()
                        consumeFollowedAthletes = launch(dispatchers.default) {
                            // collectLatest cancels the mapping of an older cached list when a
                            // newer one arrives, so a slow lookup cannot write a stale list over a
                            // newer one.
                            cachedAthletesFlow
                            .collectLatest { cachedAthletes ->
                                val followedAthletes = cachedAthletes.orEmpty().mapNotNull {
                                    getLatestCompetitionForAthleteUseCase(it.athlete_id)
                                }
                                _viewState.update {
                                    it.copy(
                                        followedAthletes = followedAthletes,
                                        followedAthletesLoading = false,
                                        followedAthletesError = null,
                                    )
                                }
                            }
                        }
                    },
                    onFailure = { error ->
                        _viewState.update {
                            // The previously shown followedAthletes list is kept, and the error
                            // text is the Throwable's message, which may be null.
                            it.copy(followedAthletesError = error.message, followedAthletesLoading = false)
                        }
                    }
                )
            } catch (e: Exception) {
                // An exception thrown by invoke() or inside fold is reported the same way as a
                // failed Result.
                _viewState.update {
                    it.copy(followedAthletesError = e.message, followedAthletesLoading = false)
                }
            }
        }

        // Load top athletes for the currently selected division
        loadTopAthletes(_viewState.value.topAthletesDivision)
    }

    /**
     * Skips reloading when the same division already has a non-empty leaderboard. An empty list
     * counts as not loaded and triggers a new fetch.
     */
    fun loadTopAthletes(division: TopAthletesDivision) {
        if (!_viewState.value.topGamesAthletes.isNullOrEmpty() && _viewState.value.topAthletesDivision == division) {
            return
        }
        // The new division is written right away. The old rows, year and loading flag stay as they
        // are until the new flow emits.
        _viewState.value = _viewState.value.copy(topAthletesDivision = division)

        loadTopAthletesJob?.cancel()
        loadTopAthletesJob = launch(dispatchers.default) {
            try {
                // The year comes from the device clock in the system time zone. It is passed to
                // the use case and stored as topGamesYear only on a successful emission.
                val currentYear = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).year
                getTopGamesLeaderboardUseCase
                .invoke(
                    division = division,
                    year = currentYear,
                )
                .collect { leaderboardOrNull ->
                    if (leaderboardOrNull != null) {
                        // Successfully loaded top athletes
                        _viewState.update {
                            // A successful emission clears topAthletesLoading, as the error
                            // paths do.
                            it.copy(
                                topGamesAthletes = leaderboardOrNull,
                                topAthletesDivision = division,
                                topGamesYear = currentYear,
                                topGamesAthletesError = null,
                                topAthletesLoading = false,
                            )
                        }
                    } else {
                        // A null emission means no leaderboard. Rows from an earlier success are
                        // kept, and the error text has its %s replaced by the lowercased division
                        // name, so MEN gives "men".
                        _viewState.update {
                            it.copy(
                                topGamesAthletesError =
                                    strings[LocalizedStringKey.LEADERBOARDS_ERROR]
                                        .replace("%s", division.name.lowercase()),
                                topAthletesLoading = false,
                            )
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Rethrowing lets the cancellation done by a later loadTopAthletes call end the
                // coroutine quietly instead of being shown as a leaderboard error.
                throw e
            } catch (e: Exception) {
                _viewState.update {
                    it.copy(
                        topGamesAthletesError =
                            strings[LocalizedStringKey.LEADERBOARDS_ERROR]
                                .replace("%s", division.name.lowercase()),
                        topAthletesLoading = false,
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The initial ViewState selects this division, and initialize() loads it unless another
         * division was chosen before.
         */
        val defaultDivision = TopAthletesDivision.MEN
    }
}
