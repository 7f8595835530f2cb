/*
 * Returns a user's athlete teams, reading the repository's in-memory cache by user id first and
 * going to the network only on a miss. A cache hit is wrapped in Either.Left so both sources share
 * one branch, where a failure becomes null.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Team as AthleteTeam
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepositoryImpl
import org.koin.core.component.inject

class GetAthleteTeamsUseCase : UseCase() {

    private val gamesRepository: GamesRepository by inject()

    suspend operator fun invoke(userId: String): List<AthleteTeam>? {
        // The cast reaches the cache and the network fetch, which only the implementation exposes.
        val repository = gamesRepository as GamesRepositoryImpl
        // Use the in-memory cache when available, otherwise fetch from network.
        val response = repository.athleteTeamsInMemoryCache.get(userId)?.let { Either.Left(it) }
            ?: repository.getAthleteTeamsFromNetwork(userId)
        return when (response) {
            is Either.Left -> response.value
            is Either.Right -> null
        }
    }
}
