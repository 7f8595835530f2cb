/*
 * Decides whether an athlete may submit a score for a workout at a given moment. It looks up the
 * athlete's competitions, matches the one for the workout's competition, and checks the time
 * against the workout's dates. For competitions whose type is not "open", team involvement also
 * requires captaincy. A failed lookup returns false.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitions
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.tables.Competition
import org.koin.core.component.inject

class IsWorkoutSubmissionActiveUseCase : UseCase() {
    private val getAthleteCompetitionsUseCase by inject<GetAthleteCompetitionsUseCase>()
    private val getAthleteTeamsUseCase by inject<GetAthleteTeamsUseCase>()

    suspend operator fun invoke(
        athleteCompId: String,
        workout: CompetitionWorkout,
        timestamp: Double
    ): Boolean {
        val map = when (val response = getAthleteCompetitionsUseCase(athleteCompId)) {
            is GetAthleteCompetitionsUseCase.Result.Success -> response.competitions.competitions
            is GetAthleteCompetitionsUseCase.Result.Error -> return false
        }
        val competition = map.firstOrNull { it.competition.id == workout.competition.id }
        // Integer division by 1000 drops the fraction before the comparison with start_date and
        // end_date; for example, 2500.0 becomes 2.
        val time = timestamp.toLong() / 1000
        // Both bounds are inclusive, and a null start_date or end_date makes this false.
        val inSubmissionWindow: Boolean =
                workout.start_date?.let { it <= time } == true &&
                workout.end_date?.let { it >= time } == true
        val compStage: Competition = workout.competition
        val pickAsOpenWorkout = compStage.type != "open"
        val userIsOnTeam = competition?.team != null
        // The team lookup is skipped entirely for "open" competitions, which go straight to the
        // registration check.
        val userIsTeamCaptain =
                if (!pickAsOpenWorkout) {
                    false
                } else {
                    isTeamCaptain(athleteCompId, workout, competition)
                }

        return when {
            // On this branch only captains pass, so a team member who is not captain is refused
            // even inside the window.
            pickAsOpenWorkout && (userIsOnTeam || userIsTeamCaptain) -> {
                inSubmissionWindow && userIsTeamCaptain
            }
            else -> {
                // Otherwise the athlete must be registered in the workout's competition.
                inSubmissionWindow && competition != null
            }
        }
    }

    private suspend fun isTeamCaptain(
        athleteCompId: String,
        workout: CompetitionWorkout,
        competition: AthleteCompetitions.AthleteCompetition?
    ): Boolean {
        // The team's own isTeamCaptain flag wins when present; otherwise any of the athlete's
        // teams matching the competition counts, and a null team list gives false.
        return competition?.team?.isTeamCaptain
                ?: (getAthleteTeamsUseCase(athleteCompId)?.find {
                    it.competitionIdentifier == workout.competition.id
                } != null)
    }
}
