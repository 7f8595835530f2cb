/*
 * Shows the athletes the current user follows and lets the user unfollow them.
 * loadFollowedAthletes gets a flow of followed entries, resolves each entry to a competition
 * athlete and publishes the list as view state. Unfollow requests run one after another, and their
 * effect reaches the screen through that same flow.
 */
package com.syvevex.mobile.consumer.common.ui.games.athletes

import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.domain.GetAllFollowedAthletesUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionAthleteUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase
import com.syvevex.mobile.consumer.common.domain.ToggleFollowAthleteUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FollowedAthletesViewModel :
    CommonViewStateViewModel<FollowedAthletesViewModel.ViewState>(
        ViewState(
            athletes = emptyList(),
            loadingFollowedAthletes = false,
        )
    ), KoinComponent {

    private val getUserIdUseCase: GetUserIdUseCase by inject()

    private val getAllFollowedAthletesUseCase: GetAllFollowedAthletesUseCase by inject()

    private val getCompetitionAthleteUseCase: GetCompetitionAthleteUseCase by inject()

    private val toggleFollowAthleteUseCase: ToggleFollowAthleteUseCase by inject()

    /**
     * Kept so that a repeated load cancels the earlier one first.
     */
    private var loadAllFollowedAthletesJob: Job? = null

    private var unfollowAthleteJob: Job? = null

    private var consumeFollowedAthletesJob: Job? = null

    /**
     * Does nothing without a user id; otherwise the toggle use case flips the follow state for
     * this user and athlete.
     */
    private suspend fun unfollowAthlete(athleteId: String) {
        val userId = getUserIdUseCase()
        if (userId != null) {
            toggleFollowAthleteUseCase(userId, athleteId)
        }
    }

    private suspend fun loadCompetitionAthlete(athleteId: String) =
        getCompetitionAthleteUseCase(athleteId)

    /**
     * Collects the followed athletes; each new list from the cache replaces the one shown, so an
     * unfollow shows up without another load.
     */
    fun loadFollowedAthletes() {
        loadAllFollowedAthletesJob?.cancel()
        loadAllFollowedAthletesJob = launch(dispatchers.default) {
            updateViewState { it.copy(loadingFollowedAthletes = true) }
            // On failure only the loading flag clears, and any athletes already shown stay.
            getAllFollowedAthletesUseCase.invoke()
                .fold(
                    onSuccess = { followedFlow ->
                        consumeFollowedAthletesJob?.cancel()
                        consumeFollowedAthletesJob = launch(dispatchers.default) {
                            // collectLatest cancels the lookups for a list once a newer list
                            // arrives, so an outdated list is not published after it.
                            followedFlow.collectLatest { followed ->
                                val athletes = followed.orEmpty().mapNotNull { loadCompetitionAthlete(it.athlete_id).data }
                                updateViewState {
                                    ViewState(loadingFollowedAthletes = false, athletes = athletes)
                                }
                            }
                        }
                    },
                    onFailure = {
                        updateViewState { it.copy(loadingFollowedAthletes = false) }
                    }
                )
        }
    }

    fun unfollowAthlete(athlete: CompetitionAthlete) {
        // Each unfollow waits for the one launched before it, so two quick taps run their toggles
        // in order rather than at once.
        val previousUnfollowJob = unfollowAthleteJob
        unfollowAthleteJob = launch(dispatchers.default) {
            previousUnfollowJob?.join()
            unfollowAthlete(athlete.competitorId.toString())
        }
    }

    data class ViewState(val loadingFollowedAthletes: Boolean, val athletes: List<CompetitionAthlete>)
}
