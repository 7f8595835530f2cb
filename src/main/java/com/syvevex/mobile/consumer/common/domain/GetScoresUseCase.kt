package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitions.AthleteCompetition
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.TeamCompetitions.TeamCompetition
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.tables.Competition
import org.koin.core.component.inject

class GetScoresUseCase : UseCase() {

    private val gamesRepository by inject<GamesRepository>()
    private val getAthleteTeamsUseCase by inject<GetAthleteTeamsUseCase>()

    /**
     * Retorna as child competitions ativas (start_date <= now <= end_date).
     * Se não houver nenhuma ativa, retorna a mais recente já iniciada (ou lista vazia).
     */
    private fun getActiveChildCompetitions(
        competitions: List<Competition>,
        nowMillis: Double,
        includeOtherProviders: Boolean,
    ): List<Competition> {
        // Mantém apenas as competitions já iniciadas (now > start_date), ordenadas por start_date (crescente)
        val startedCompetitions = competitions.filter { competition ->
            val startMillis = competition.start_date?.unixMillis ?: return@filter false
            // Strict comparison: a competition whose start equals nowMillis is not counted as
            // started, so the inclusive check below never sees it.
            nowMillis > startMillis
        }.sortedBy { it.start_date?.unixMillis }

        // Filtra as ativas (now >= start_date && now <= end_date)
        // Se includeOtherProviders for false, filtra apenas os com scoring_provider = "athlete"
        val activeChildCompetitions = startedCompetitions.filter { competition ->
            val startMillis = competition.start_date?.unixMillis ?: return@filter false
            val endMillis = competition.end_date?.unixMillis ?: return@filter false
            nowMillis >= startMillis && nowMillis <= endMillis
        }.filter { competition ->
            competition.scoring_provider?.lowercase() == "athlete" || includeOtherProviders
        }

        // Worked case: starts 1000 and 3000, end 2000 and 4000, now 2500. Neither is active, so
        // the one starting at 1000 is returned as the latest started.
        if (activeChildCompetitions.isEmpty()) {
            // Fallback: se não houver child ativa, usa a mais recente
            val mostRecentChild = startedCompetitions.lastOrNull()
            // The fallback ignores includeOtherProviders, so the latest started competition is
            // returned whatever its scoring_provider is.
            return mostRecentChild?.let { listOf(it) } ?: emptyList()
        }

        return activeChildCompetitions
    }

    /**
     * scores is typed List<Any> so it can hold either athlete or team scores. divisionId always
     * comes from the athlete side.
     */
    data class Result(val competition: Competition, val scores: List<Any>, val divisionId: Int?)

    private fun getResult(
        athleteCompetition: AthleteCompetition?,
        teamCompetition: TeamCompetition?,
    ): Result? {
        /**
         * Team values take precedence over athlete values when both are present. An empty scores
         * list still counts as a result; only null returns null.
         */
        val competition =
            teamCompetition?.competition ?: athleteCompetition?.competition
        val scores = teamCompetition?.scores ?: athleteCompetition?.scores
        val divisionId = athleteCompetition?.division?.id

        if (competition == null || scores == null) {
            return null
        }

        return Result(competition, scores, divisionId)
    }

    suspend operator fun invoke(
        userId: String,
        forceSync: Boolean,
        competition: Competition,
        additionalCompetitions: List<Competition>,
        nowMillis: Double = System.currentTimeMillis().toDouble(),
    ): List<Result> {
        // 1. Encontra competition(s) ativa(s)
        val activeChildCompetitions = getActiveChildCompetitions(
            competitions = additionalCompetitions,
            nowMillis = nowMillis,
            includeOtherProviders = false,
        )

        // With no active or started child, the parent competition passed in is used as the only
        // target.
        val targetCompetitions = if (activeChildCompetitions.isEmpty()) {
            listOf(competition)
        } else {
            activeChildCompetitions
        }

        // Pega apenas as competitions com provider = "athlete"
        val filteredCompetitions =
            targetCompetitions.filter { it.scoring_provider?.lowercase() == "athlete" }

        // Only "athlete"-scored targets are processed. Without one, no repository call is made.
        if (filteredCompetitions.isEmpty()) {
            return emptyList()
        }

        // Ids de todas as competitions, usados para filtrar as competitions do atleta e os times
        val competitionIdentifier = additionalCompetitions.map { it.id }
            .toSet()
        // The year for the athlete lookup always comes from the parent competition, not from the
        // children.
        val athleteYear = competition.year.toString()

        // 2. Busca as competitions ativas do atleta com scores
        val athleteCompetitions = getAthleteActiveCompetitions(
            userId,
            forceSync,
            athleteYear,
            competitionIdentifier,
            nowMillis
        )
        // 3. Processa TODAS as competitions ativas
        val results = mutableListOf<Result>()

        // Tenta primeiro com as competitions da data atual
        for (targetCompetition in filteredCompetitions) {

            // Tenta encontrar o atleta para esta competition específica pelo id da competition
            val athleteCompetition = athleteCompetitions.find { ac ->
                ac.competition.id == targetCompetition.id
            } ?: continue

            // Filtra apenas pelo id desta competition
            val filterCompetitionIdentifier = setOf(targetCompetition.id)
            // Scoreless competitions are skipped in this pass. A zero-score result is only
            // produced by the fallback below.
            val competitionResult = processCompetition(
                athleteCompetition = athleteCompetition,
                athleteId = userId,
                competitionIdentifier = filterCompetitionIdentifier,
                includeOtherProviders = forceSync,
                fallbackToZeroScore = false,
            )
            if (competitionResult != null) {
                results.add(competitionResult)
            }
        }

        // Fallback: se não encontrou scores com as competitions da data atual,
        // tenta com todas as competitions do atleta
        if (results.isEmpty() && athleteCompetitions.isNotEmpty()) {
            val allCompetitionIdentifiers = competitionIdentifier

            for (athleteCompetition in athleteCompetitions) {
                // Verifica se o provider é "athlete"
                if (athleteCompetition.competition.scoring_provider?.lowercase() != "athlete") {
                    continue
                }

                val competitionResult = processCompetition(
                    athleteCompetition = athleteCompetition,
                    athleteId = userId,
                    competitionIdentifier = allCompetitionIdentifiers,
                    includeOtherProviders = forceSync,
                    fallbackToZeroScore = true,
                )

                if (competitionResult != null) {
                    results.add(competitionResult)
                }
            }
        }

        return results
    }

    /**
     * A repository failure (Right) is swallowed and returns an empty list, so callers cannot tell
     * an error from having no competitions.
     */
    private suspend fun getAthleteActiveCompetitions(
        athleteId: String,
        includeOtherProviders: Boolean,
        athleteYear: String,
        competitionIdentifiers: Set<String>,
        nowMillis: Double,
    ): List<AthleteCompetition> {
        when (val athleteResult = gamesRepository.getAthleteActiveCompetitionWithScores(athleteId, includeOtherProviders, athleteYear)) {
            is Either.Left -> {
                val competitionValue = athleteResult.value.competitions
                if (competitionValue.isEmpty()) {
                    return emptyList()
                }

                // With no ids to match, only the server's is_active flag is used and no date check
                // is applied.
                if (competitionIdentifiers.isEmpty()) {
                    return competitionValue.filter { it.competition.is_active }
                }

                // Encontra as competitions ativas entre as do atleta
                val activeChildCompetitions = getActiveChildCompetitions(
                    competitions = competitionValue.map { it.competition },
                    nowMillis = nowMillis,
                    includeOtherProviders = true,
                )

                // Mantém apenas as competitions do atleta que estão em competitionIdentifiers e ativas
                val filteredCompetitions = competitionValue.filter { athleteCompetition ->
                    val competitionId = athleteCompetition.competition.id
                    // A competition must be both in the caller's id set and date-active among the
                    // athlete's own competitions.
                    competitionIdentifiers.contains(competitionId) &&
                            activeChildCompetitions.any { it.id == competitionId }
                }

                // This runs only when nothing matched. The last active entry has the latest start
                // date because getActiveChildCompetitions sorts ascending, and it is used only if
                // its id is in the set.
                return filteredCompetitions.ifEmpty {
                    // Se não encontrou pelo ID, tenta fallback usando o mais recente
                    val mostRecentChild = activeChildCompetitions.lastOrNull()

                    if (mostRecentChild != null && competitionIdentifiers.contains(mostRecentChild.id)) {
                        competitionValue.filter { it.competition.id == mostRecentChild.id }
                    } else {
                        emptyList()
                    }
                }
            }

            is Either.Right -> {
                return emptyList()
            }
        }
    }

    private suspend fun getTeamCaptainCompetition(
        athleteId: String,
        targetCompetition: Competition,
        competitionIds: Set<String>,
        includeOtherProviders: Boolean,
    ): TeamCompetition? {
        // Busca as teams em uma single chamada
        val teamsResult = getAthleteTeamsUseCase(athleteId)
        // A null teams result is treated as no teams.
        val athleteTeams = teamsResult.orEmpty()

        // Encontra o time da competition alvo ou de uma das competitionIds
        val capitaoTeams = athleteTeams.find { team ->
            team.competitionIdentifier == targetCompetition.id ||
                    competitionIds.contains(
                        team.competitionIdentifier
                    )
        }

        if (capitaoTeams == null) {
            return null
        }

        // Faz chamada getTeamCompetitionsWithScores para o team captain
        val teamCompetition = getTeamCompetition(
            teamId = capitaoTeams.teamId,
            competitionId = capitaoTeams.competitionIdentifier,
            includeOtherProviders = includeOtherProviders,
        )

        return teamCompetition
    }

    private suspend fun getTeamCompetition(
        teamId: Int,
        competitionId: String,
        includeOtherProviders: Boolean,
    ): TeamCompetition? {
        val teamResult = gamesRepository.getTeamCompetitionsWithScores(teamId, competitionId, includeOtherProviders)

        return when (teamResult) {
            is Either.Left -> {
                // Only the first returned competition is used. An empty list or a failure gives
                // null.
                teamResult.value.competitions.firstOrNull()
            }

            is Either.Right -> null
        }
    }

    /**
     * Processa uma competition e retorna o resultado se for bem-sucedido
     */
    private suspend fun processCompetition(
        athleteCompetition: AthleteCompetition,
        athleteId: String,
        competitionIdentifier: Set<String>,
        includeOtherProviders: Boolean,
        fallbackToZeroScore: Boolean,
    ): Result? {
        // Open competitions are scored per athlete, so no team lookup is made even if a team is
        // attached.
        if (athleteCompetition.competition.type == "open") {
            return getResult(athleteCompetition, null)
        }

        // Team members who are not captain get no result at all. Only the captain's scores stand
        // for the team.
        if (athleteCompetition.team != null && !athleteCompetition.team.isTeamCaptain) {
            return null
        }

        // No team means an individual competition, so the athlete's own scores are used.
        val teamCaptainCompetition = if (athleteCompetition.team?.isTeamCaptain == true) {
            getTeamCaptainCompetition(
                athleteId = athleteId,
                targetCompetition = athleteCompetition.competition,
                competitionIds = competitionIdentifier,
                includeOtherProviders = includeOtherProviders,
            )
        } else {
            null
        }

        // Tenta pegar o resultado normalmente (com scores válidos)
        val result = getResult(athleteCompetition, teamCaptainCompetition)

        if (result != null) {
            return result
        }

        // Se não encontrou scores válidos e fallbackToZeroScore está ativado,
        // retorna um resultado sem scores
        if (fallbackToZeroScore) {

            // Unlike getResult, this reads the division id directly and returns an empty scores
            // list rather than dropping the competition.
            return Result(
                competition = athleteCompetition.competition,
                scores = emptyList(),
                divisionId = athleteCompetition.division.id
            )
        }

        return null
    }
}
