/*
 * Builds the scores section of a competition stage screen, showing one row per workout with the
 * user's scores and a status line. loadData takes the scores result it is given, or fetches one,
 * and keeps the entry for this competition. getWorkouts then loads that competition's workouts,
 * groups the scores under them and picks each row's message and link from the workout's state. The
 * view state goes to loading on a forced sync or first load, then ends filled or reset to empty.
 */
package com.syvevex.mobile.consumer.common.ui.competition.stage.my_stage

import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutWithScore
import com.syvevex.mobile.consumer.common.data.models.Score
import com.syvevex.mobile.consumer.common.data.models.WorkoutState
import com.syvevex.mobile.consumer.common.domain.GetCompetitionDashboardURLUseCase
import com.syvevex.mobile.consumer.common.domain.GetScoresUseCase
import com.syvevex.mobile.consumer.common.domain.GetWorkoutStateUseCase
import com.syvevex.mobile.consumer.common.domain.GetWorkoutStatusMessageUseCase
import com.syvevex.mobile.consumer.common.domain.GetWorkoutsForCompetitionUseCase
import com.syvevex.mobile.consumer.common.domain.IsWorkoutSubmissionActiveUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.tables.Competition

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

import kotlinx.coroutines.Job

import org.koin.core.component.inject

/**
 * userId drives both the score fetch and the submission check, and childrenCompetitions are
 * fetched alongside competition. The initial state has no competition, no workouts and no loading
 * flag.
 */
class ScoresSectionViewModel(
    private val userId: String,
    val competition: Competition,
    private val childrenCompetitions: List<Competition>,
) : CommonViewStateViewModel<ScoresSectionViewModel.ViewState>(ViewState(null, emptyList(), false)),
    MyStageSectionViewModel {

    /**
     * A null competition marks that nothing is loaded or the last load failed, and loadData uses
     * it to decide whether to show loading.
     */
    data class ViewState(
        val competition: Competition?,
        val workouts: List<CompetitionWorkoutWithScore>,
        val loading: Boolean
    )

    // Dependencies.
    private val strings: LocalizedString by inject()
    private val getScoresUseCase: GetScoresUseCase by inject()
    private val getWorkoutsForCompetitionUseCase: GetWorkoutsForCompetitionUseCase by inject()
    private val getWorkoutStatusMessageUseCase: GetWorkoutStatusMessageUseCase by inject()
    private val getCompetitionDashboardURLUseCaseURLUseCase: GetCompetitionDashboardURLUseCase by inject()
    private val isWorkoutSubmissionActiveUseCase: IsWorkoutSubmissionActiveUseCase by inject()

    /**
     * Formats epochMillis in the device's time zone twice: "MMM d" for the date and "h:mma zz" for
     * the time, both uppercased. If either formatting throws, that part becomes an empty string
     * instead of failing the row.
     */
    private fun getWorkoutStatusMessage(epochMillis: Long, closes: Boolean): String {
        val statusFormatterDate = DateTimeFormatter.ofPattern("MMM d")
        val dateString = try {
            ZonedDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.systemDefault())
                .format(statusFormatterDate)
        } catch (e: Exception) {
            ""
        }.uppercase(Locale.ROOT)

        val statusFormatterHour = DateTimeFormatter.ofPattern("h:mma zz")
        val timeString = try {
            ZonedDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.systemDefault())
                .format(statusFormatterHour)
        } catch (e: Exception) {
            ""
        }.uppercase(Locale.ROOT)

        /**
         * closes picks the template, with the end date for an open workout or the start date for a
         * future one.
         */
        val unformatMessage = if (closes) {
            getWorkoutStatusMessageUseCase.getClosesMessage()
        } else {
            getWorkoutStatusMessageUseCase.getReleaseMessage()
        }

        // The first placeholder takes the date, any remaining ones take the time.
        return unformatMessage.replaceFirst("%s", dateString)
            .replace("%s", timeString)
    }

    private suspend fun getWorkouts(
        userId: String,
        competition: Competition,
        scores: List<Score>,
        divisionId: Int?,
        forceSync: Boolean
    ): List<CompetitionWorkoutWithScore> {
        val result =
            getWorkoutsForCompetitionUseCase(competition, divisionId.toString(), forceSync)
        val workouts = when (result) {
            is GetWorkoutsForCompetitionUseCase.Result.Success -> result.workouts
            is GetWorkoutsForCompetitionUseCase.Result.Error -> {
                // An empty list makes loadData reset the state and report failure, so a workout
                // fetch error hides the whole section.
                return emptyList()
            }
        }
        // Scores are keyed by the parent workout's internal name when there is one, so a
        // sub-workout's score lands on its parent's row. Scores with no matching workout are never
        // shown.
        val scoresByWorkout = mutableMapOf<String, MutableList<Score>>()
        scores.forEach { score ->
            val workout = score.workout.parentInternalName ?: score.workout.internalName
            val workoutScores = scoresByWorkout[workout]?.toMutableList() ?: mutableListOf()
            workoutScores.add(score)
            scoresByWorkout[workout] = workoutScores
        }
        // Rows follow the workouts' index, not the order of the scores.
        return workouts.sortedBy { it.workout_index }.map { workout ->
            val workoutScores = scoresByWorkout[workout.internal_name] ?: emptyList()
            val workoutState = GetWorkoutStateUseCase(workout)
            var statusMessage: String? = null
            var link: String? = null
            when (workoutState) {
                is WorkoutState.Future -> {
                    statusMessage = getWorkoutStatusMessage(
                        workoutState.startDate.toLong(),
                        closes = false
                    )
                }
                is WorkoutState.Present -> {
                    // The check uses the current time in milliseconds as a Double. While
                    // submission is open, the row shows when it closes and links to the
                    // competition dashboard.
                    when (isWorkoutSubmissionActiveUseCase(
                        userId,
                        workout,
                        System.currentTimeMillis().toDouble()
                    )) {
                        true -> {
                            statusMessage = getWorkoutStatusMessage(
                                workoutState.endDate.toLong(),
                                closes = true
                            )
                            link = getCompetitionDashboardURLUseCaseURLUseCase()
                        }
                        // When submission is closed, the row shows a message only if nothing was
                        // submitted, and scored rows show no status.
                        false -> {
                            if (workoutScores.isEmpty()) {
                                statusMessage = strings.get(LocalizedStringKey.HOME_SCORES_NO_SUBMITTED)
                            }
                        }
                    }
                }
                is WorkoutState.Past -> {
                    // Past workouts with scores get no message and no link.
                    if (workoutScores.isEmpty()) {
                        statusMessage = strings.get(LocalizedStringKey.HOME_SCORES_NO_SUBMITTED)
                    }

                }
            }
            CompetitionWorkoutWithScore(workout, statusMessage, link, workoutScores)
        }
    }

    private var reloadJob: Job? = null

    /**
     * Returns true only when at least one workout row was built. A refresh of already loaded
     * content without forceSync keeps the current rows on screen with no loading flag. A non-null
     * result skips the fetch entirely.
     */
    suspend fun loadData(forceSync: Boolean, result: GetScoresUseCase.Result?): Boolean {
        val currentState = viewState.value
        val competition = currentState.competition
        if (forceSync || competition == null) {
            _viewState.value = ViewState(currentState.competition, currentState.workouts, true)
        }
        // Only the entry whose competition id matches this competition is used. If none matches,
        // the state is cleared and false is returned.
        val syncedScore = result ?: getScoresUseCase(
            userId = userId,
            forceSync = forceSync,
            competition = this.competition,
            additionalCompetitions = childrenCompetitions
        ).firstOrNull { it.competition.id == this.competition.id } ?: run {
            _viewState.value = ViewState(null, emptyList(), false)
            return false
        }
        // Only Score items from the result's scores list are passed on, and the synced entry's
        // competition and division are used, not the constructor's.
        val workouts = getWorkouts(userId, syncedScore.competition, syncedScore.scores.filterIsInstance<Score>(), syncedScore.divisionId, forceSync)
        if (workouts.isNotEmpty()) {
            _viewState.value = ViewState(syncedScore.competition, workouts, false)
            return true
        } else {
            _viewState.value = ViewState(null, emptyList(), false)
            return false
        }
    }
}
