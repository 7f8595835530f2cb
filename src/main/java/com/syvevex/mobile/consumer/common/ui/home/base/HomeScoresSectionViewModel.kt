/*
 * Builds the home screen's scores section for one user and competition. loadData asks the
 * home-scores use case for the user's scores. getWorkouts then fetches that competition's
 * workouts, sorts them by index, attaches the matching scores and picks a status message from each
 * workout's state. refresh cancels the previous reload job before starting a new one on the
 * default dispatcher, so only the latest reload keeps running. The view state holds data only when
 * both workouts and statuses are non-empty; otherwise it is reset to empty with loading off.
 */
package com.syvevex.mobile.consumer.common.ui.home.base

import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutWithScore
import com.syvevex.mobile.consumer.common.data.models.Score
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.models.WorkoutState
import com.syvevex.mobile.consumer.common.domain.GetCompetitionDashboardURLUseCase
import com.syvevex.mobile.consumer.common.domain.GetHomeScoreStatusesUseCase
import com.syvevex.mobile.consumer.common.domain.GetHomeScoresUseCase
import com.syvevex.mobile.consumer.common.domain.GetWorkoutStateUseCase
import com.syvevex.mobile.consumer.common.domain.GetWorkoutStatusMessageUseCase
import com.syvevex.mobile.consumer.common.domain.GetWorkoutsForCompetitionUseCase
import com.syvevex.mobile.consumer.common.domain.IsWorkoutSubmissionActiveUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.tables.Competition
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import org.koin.core.component.inject
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class HomeScoresSectionViewModel(
    val user: User,
    val competition: Competition,
    val childrenCompetitions: List<Competition>
) : CommonViewStateViewModel<HomeScoresSectionViewModel.ViewState>(ViewState()), HomeSectionViewModel {
    /**
     * A null competition means nothing is loaded or the last load failed; loadData checks this to
     * decide whether a non-refresh load shows the loading flag.
     */
    data class ViewState(
        val competition: Competition? = null,
        val workouts: List<CompetitionWorkoutWithScore> = emptyList(),
        val statuses: List<Score.Status> = emptyList(),
        val loading: Boolean = false
    )

    override val position = 0
    private val strings: LocalizedString by inject()
    /**
     * The title is resolved once, at construction. strings must stay declared above this line,
     * because delegate fields are set in declaration order and reading strings earlier would hit
     * an unset delegate.
     */
    override val title = strings[LocalizedStringKey.HOME_MY_SCORES]
    override val tracking = AnalyticsConstants.Component.MY_SCORES

    private val homeScoreStatusesUseCase: GetHomeScoreStatusesUseCase by inject()
    private val homeScoresUseCase: GetHomeScoresUseCase by inject()
    private val workoutsForCompetitionUseCase: GetWorkoutsForCompetitionUseCase by inject()
    private val workoutStatusMessageUseCase: GetWorkoutStatusMessageUseCase by inject()
    private val dashboardUrlUseCase: GetCompetitionDashboardURLUseCase by inject()
    private val isWorkoutSubmissionActiveUseCase: IsWorkoutSubmissionActiveUseCase by inject()

    /**
     * Formats the epoch millis in the device's time zone twice, as a date ("MMM d") and as a time
     * ("h:mma zz"), and upper-cases both, giving for example "MAR 5" and "2:30PM" followed by the
     * zone's short name. If formatting fails, that part becomes an empty string instead of
     * throwing.
     */
    private fun getWorkoutStatusMessage(sessionStartMillis: Long, submitting: Boolean): String {
        val dateFormatter = DateTimeFormatter.ofPattern("MMM d")
        val dateString = try {
            ZonedDateTime
                .ofInstant(Instant.ofEpochMilli(sessionStartMillis), ZoneId.systemDefault())
                .format(dateFormatter)
        } catch (_: Exception) {
            ""
        }.uppercase()

        val timeFormatter = DateTimeFormatter.ofPattern("h:mma zz")
        val timeString = try {
            ZonedDateTime
                .ofInstant(Instant.ofEpochMilli(sessionStartMillis), ZoneId.systemDefault())
                .format(timeFormatter)
        } catch (_: Exception) {
            ""
        }.uppercase()

        // A submitting workout gets the closing template, and any other workout gets the release
        // template.
        val sharedDateString = when (submitting) {
            false -> workoutStatusMessageUseCase.strings[LocalizedStringKey.HOME_SCORES_RELEASE_ON]
            true -> workoutStatusMessageUseCase.strings[LocalizedStringKey.HOME_SCORES_CLOSES_ON]
        }

        // The range idx..idx+1 covers exactly the two characters of the first "%s". The
        // replacement must come before the replace-all, or the date slot would also receive the
        // time. A template with no "%s" comes back unchanged.
        val idx = sharedDateString.indexOf("%s")

        // The first %s takes the date, any remaining %s take the time
        return (if (idx >= 0) sharedDateString.replaceRange(idx..idx + 1, dateString).toString() else sharedDateString)
            .replace("%s", timeString)
    }

    private suspend fun getWorkouts(
        userId: String,
        competition: Competition,
        scores: List<Score>,
        divisionId: Int?,
        refresh: Boolean
    ): List<CompetitionWorkoutWithScore> {
        val result = workoutsForCompetitionUseCase(competition, divisionId.toString(), refresh)
        // Any non-Success result yields an empty list, and loadData then clears the section.
        if (result !is GetWorkoutsForCompetitionUseCase.Result.Success) return emptyList()

        // Scores are keyed by their workout's parent internal name when one is set, so sub-workout
        // scores land under their parent's internal_name. Workouts with no key match get an empty
        // score list.
        val scoresByInternalName = scores.groupBy {
            it.workout.parentInternalName ?: it.workout.internalName
        }

        return result.workouts
            .sortedBy { it.workout_index }
            .map { workout ->
                val workoutScores = scoresByInternalName[workout.internal_name] ?: emptyList()
                // Future shows the release date. Present shows the closing time and dashboard link
                // while submission is active, and otherwise shows "no submitted" only when there
                // are no scores. Past with no scores shows "no submitted", and every other case
                // has no message.
                when (val state = GetWorkoutStateUseCase(workout)) {
                    is WorkoutState.Future -> {
                        // The start date is truncated to whole milliseconds by toLong before
                        // formatting.
                        val statusMessage = getWorkoutStatusMessage(state.startDate.toLong(), false)
                        CompetitionWorkoutWithScore(
                            workout = workout,
                            statusMessage = statusMessage,
                            scores = workoutScores
                        )
                    }
                    is WorkoutState.Present -> {
                        // The submission check uses the current time as a Double in milliseconds.
                        if (isWorkoutSubmissionActiveUseCase(userId, workout, System.currentTimeMillis().toDouble())) {
                            CompetitionWorkoutWithScore(
                                workout = workout,
                                statusMessage = getWorkoutStatusMessage(state.endDate.toLong(), true),
                                submissionPath = dashboardUrlUseCase(),
                                scores = workoutScores
                            )
                        } else {
                            val statusMessage = if (workoutScores.isEmpty()) {
                                strings[LocalizedStringKey.HOME_SCORES_NO_SUBMITTED]
                            } else {
                                null
                            }
                            CompetitionWorkoutWithScore(
                                workout = workout,
                                statusMessage = statusMessage,
                                scores = workoutScores
                            )
                        }
                    }
                    else -> {
                        val statusMessage = if (state is WorkoutState.Past && workoutScores.isEmpty()) {
                            strings[LocalizedStringKey.HOME_SCORES_NO_SUBMITTED]
                        } else {
                            null
                        }
                        CompetitionWorkoutWithScore(
                            workout = workout,
                            statusMessage = statusMessage,
                            scores = workoutScores
                        )
                    }
                }
            }
    }

    /**
     * Holds the most recent refresh so the next refresh can cancel it.
     */
    private var reloadJob: Job? = null

    override fun refresh() {
        // Cancelling first stops an older reload from finishing after a newer one and overwriting
        // the view state with stale results.
        reloadJob?.cancel()
        reloadJob = launch(dispatchers.default) { loadData(true) }
    }

    /**
     * Returns true only when the state was filled with workouts. The loading flag is raised on
     * refresh, or when nothing is loaded yet, so a plain reload over existing content keeps that
     * content without showing a spinner.
     */
    suspend fun loadData(refresh: Boolean): Boolean {
        if (refresh || viewState.value.competition == null) {
            _viewState.update {
                it.copy(loading = true)
            }
        }

        val homeScoreResponse = homeScoresUseCase(
            user.id,
            refresh,
            competition,
            childrenCompetitions,
            System.currentTimeMillis().toDouble()
        )

            // With no response, competition, workouts and statuses are all cleared.
            return if (homeScoreResponse == null) {
                _viewState.update {
                    it.copy(
                        competition = null,
                        workouts = emptyList(),
                        statuses = emptyList(),
                        loading = false
                    )
                }
                false
            } else {
                val competition = homeScoreResponse.competition
                val workouts =
                    getWorkouts(
                        user.id,
                        competition,
                        homeScoreResponse.scores,
                        homeScoreResponse.divisionId,
                        refresh
                    )
                // One status per Score.Status.Type entry, in enum order, each resolved by the
                // statuses use case.
                val statuses = Score.Status.Type.entries.map { homeScoreStatusesUseCase.getScoreStatusCase(it) }
                // Data is kept only if at least one workout came back; an empty workout list, for
                // example from a failed workout fetch, resets the section the same way a null
                // response does.
                if (workouts.isNotEmpty() && statuses.isNotEmpty()) {
                    _viewState.update {
                        it.copy(
                            competition = competition,
                            workouts = workouts,
                            statuses = statuses,
                            loading = false
                        )
                    }
                    true
                } else {
                    _viewState.update {
                        it.copy(
                            competition = null,
                            workouts = emptyList(),
                            statuses = emptyList(),
                            loading = false
                        )
                    }
                    false
                }
            }
    }
}
