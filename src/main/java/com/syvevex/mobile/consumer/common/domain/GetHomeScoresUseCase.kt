/*
 * Works out which competition and scores the home screen shows for an athlete, or null when there
 * is nothing to show. The invoke method first checks that the family competition active now is
 * scored by athletes. It then loads the athlete's own competition through the repository and, for
 * non-Open competitions, may add a team competition the athlete belongs to. The companion methods
 * pick the active family member and merge athlete and team data into a Result.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.CompetitionType
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.Score
import com.syvevex.mobile.consumer.common.data.models.TeamCompetitions.TeamCompetition
import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitions.AthleteCompetition
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.tables.Competition
import korlibs.time.DateTime
import org.koin.core.component.inject

class GetHomeScoresUseCase : UseCase() {
    private val gamesRepository: GamesRepository by inject()
    private val getAthleteTeamsUseCase by inject<GetAthleteTeamsUseCase>()

    suspend operator fun invoke(
        athleteId: String,
        includeOthers: Boolean,
        competition: Competition,
        competitionFamily: List<Competition>,
        currentTimeMillis: Double,
    ): Result? {

        // Check if active competition for family scoring is athlete type
        val activeFamilyComp = getActiveChildCompetition(
            competitionFamily = competitionFamily,
            currentTimeMillis = DateTime(currentTimeMillis),
            includeOthers = false
        ) ?: competition

        // The check uses the family member active now under athlete-only filtering, or the passed
        // competition when none is found, for example when the family is empty. The compare is
        // lowercased, so "Athlete" passes, while a null provider returns null.
        if (!(activeFamilyComp.scoring_provider?.lowercase() == "athlete")) {
            return null
        }


        // Find active athlete specific competition
        val activeCompetitionIds = competitionFamily.map { it.id }.toSet()

        // The year comes from the passed competition, not from the active family member, and the
        // family id set limits which of the athlete's competitions can be chosen.
        val athleteCompetition =
            getAthleteActiveCompetition(
                athleteId,
                includeOthers,
                competition.year.toString(),
                activeCompetitionIds,
                DateTime(currentTimeMillis)
            )

        // Open Competition - display the athlete's own competition
        if (competition.type == CompetitionType.OPEN.type) {
            // Open competitions skip the team lookup, so the result holds only the athlete's own
            // competition and scores.
            return getResult(athleteCompetition, null)
        }

        // This is true when there is no athlete competition or no team, but the check below also
        // needs a team, so only a team member who is not captain is turned away.
        val isNotTeamCaptain = athleteCompetition?.team?.let { !it.isTeamCaptain } ?: true

        if (athleteCompetition?.team != null && isNotTeamCaptain) {
            // User is a team member but not a captain - nothing to show
            return null

        } else {
            //Find active team competition
            var teamCompetition: TeamCompetition? = null
            // The team is looked up only when the athlete's competition is not the active family
            // member, which includes when no athlete competition was found.
            if (activeFamilyComp.id != athleteCompetition?.competition?.id) {
                teamCompetition =
                    getTeamCaptainCompetition(
                        athleteId,
                        competition,
                        activeCompetitionIds,
                        includeOthers
                    )
            }

            return getResult(athleteCompetition, teamCompetition)
        }
    }

    companion object {

        /**
         * Team data takes priority for the competition and, separately, for the scores, so a team
         * entry with null scores falls back to the athlete's scores. The division id always comes
         * from the athlete entry. The result is null unless both a competition and a scores list
         * are found.
         */
        fun getResult(
            athleteCompetition: AthleteCompetition?,
            teamCompetition: TeamCompetition?
        ): Result? {
            val detailCompetition: Competition? =
                teamCompetition?.competition ?: athleteCompetition?.competition

            val scores: List<Score>? = teamCompetition?.scores ?: athleteCompetition?.scores?.filterIsInstance<Score>()

            val divisionId = athleteCompetition?.division?.id

            return if (detailCompetition != null && scores != null) {
                Result(
                    competition = detailCompetition,
                    scores = scores,
                    divisionId = divisionId
                )
            } else null
        }

        /**
         * Only members that have already started are considered. The earliest one whose window
         * holds now is chosen, otherwise the latest one to start. For example, A runs from day 1
         * to day 5 and B from day 3 to day 10: on day 4 A is chosen, and on day 12 B is chosen.
         */
        fun getActiveChildCompetition(
            competitionFamily: List<Competition>,
            currentTimeMillis: DateTime,
            includeOthers: Boolean,
        ): Competition? {
            // The start must be strictly before now, and a null start date drops the competition.
            val sortedCompetitionFamily = competitionFamily.filter { competition ->
                competition.start_date?.unixMillis?.let { startDate ->
                    startDate < currentTimeMillis.unixMillis
                } ?: false
            }.sortedBy { it.start_date }

            // Both ends of the window are inclusive, and a null end date drops the competition.
            val activeFamilyCompetitions = sortedCompetitionFamily.filter { competition ->
                competition.start_date?.unixMillis?.let { startDate ->
                    competition.end_date?.unixMillis?.let { endDate ->
                        currentTimeMillis.unixMillis in startDate..endDate && (
                            competition.scoring_provider?.lowercase() == "athlete" || includeOthers
                        )
                    }
                } ?: false
            }

            return if (activeFamilyCompetitions.isEmpty())
                sortedCompetitionFamily.lastOrNull()
            else
                activeFamilyCompetitions.firstOrNull()
        }

    }

    data class Result(
        val competition: Competition,
        val scores: List<Score>,
        val divisionId: Int?
    )


    private suspend fun getAthleteActiveCompetition(
        athleteId: String,
        includeOthers: Boolean,
        year: String,
        activeCompetitionIds: Set<String>,
        currentTimeMillis: DateTime,
    ): AthleteCompetition? {
        /**
         * The Left branch carries the competitions list, and the Right branch gives null.
         */
        return when (val response = gamesRepository.getAthleteActiveCompetitionWithScores(
            athleteId,
            includeOthers,
            year
        )) {
            is Either.Left -> {
                if (response.value.competitions.isNotEmpty()) {
                    // When there are no family ids, the first entry flagged as active is used.
                    if (activeCompetitionIds.isEmpty()) {
                        // No family competitions - use athlete active competition
                        response.value.competitions.find { competition ->
                            competition.competition.is_active
                        }
                    } else {
                        // Here any scoring provider counts. The pick is kept only if its id is in
                        // the family, and it is then mapped back to the athlete's entry by id.
                        val data = getActiveChildCompetition(
                            competitionFamily = response.value.competitions.map { it.competition },
                            currentTimeMillis = currentTimeMillis,
                            includeOthers = true
                        )
                            ?.takeIf { activeCompetitionIds.contains(it.id) }
                        // Family competitions exist - only use athlete active competition if it exists in families
                        val activeCompetitionFromActiveCompetitions = data?.let { comp ->
                            response.value.competitions.find { it.competition.id == comp.id }
                        }
                        activeCompetitionFromActiveCompetitions
                    }
                } else {
                    null
                }
            }

            is Either.Right -> {
                null
            }
        }
    }

    private suspend fun getTeamCaptainCompetition(
        athleteId: String,
        competition: Competition,
        activeCompetitionIds: Set<String?>,
        includeOthers: Boolean,
    ): TeamCompetition? {
        // A null list of teams is treated as empty, which leads to a null result.
        val athleteTeams = getAthleteTeamsUseCase(athleteId) ?: listOf()

        val athleteTeam = athleteTeams.firstOrNull {
            it.competitionIdentifier == competition.id || activeCompetitionIds.contains(it.competitionIdentifier)
        }

        return if (athleteTeam != null) {
            getTeamCompetition(
                teamId = athleteTeam.teamId,
                competitionId = athleteTeam.competitionIdentifier,
                includeOthers = includeOthers
            )
        } else {
            null
        }
    }

    private suspend fun getTeamCompetition(
        teamId: Int,
        competitionId: String,
        includeOthers: Boolean,
    ): TeamCompetition? {
        // Only the first team competition in the response is used.
        return when (val response = gamesRepository.getTeamCompetitionsWithScores(teamId, competitionId, includeOthers)) {
            is Either.Left -> response.value.competitions.firstOrNull()

            is Either.Right -> null
        }
    }

}
