/*
 * Picks one active competition for an athlete: it fetches active competitions with scores for a
 * category, then returns the first whose competition type equals the given type, or null on a
 * Right response.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitions
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository

import org.koin.core.component.inject

class GetAthleteActiveCompetitionUseCase : UseCase() {

    private val gamesRepository: GamesRepository by inject()

    suspend operator fun invoke(
        clientId: String,
        category: String,
        type: String,
    ): AthleteCompetitions.AthleteCompetition? {
        return when (val response =
            gamesRepository.getAthleteActiveCompetitionWithScores(clientId, false, category)) {
            is Either.Left -> {
                // Matching keeps list order, so when several competitions share the type only the
                // earliest is returned; an empty list or no match gives null.
                response.value.competitions.firstOrNull {
                    it.competition.type == type
                }
            }
            is Either.Right -> {
                null
            }
        }
    }
}
