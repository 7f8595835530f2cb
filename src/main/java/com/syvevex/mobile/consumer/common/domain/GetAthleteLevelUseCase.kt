/*
 * Fetches an athlete's levels and wraps them in Result.Success; a Right response gives an empty
 * list, so callers never see a failure case.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Level as AthleteDetailPerformance
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import org.koin.core.component.inject

class GetAthleteLevelUseCase : UseCase() {

    private val gamesRepository: GamesRepository by inject()

    class Result {
        data class Success(
            val levels: List<AthleteDetailPerformance>
        )
    }

    /**
     * Not declared operator, so callers must call invoke by name.
     */
    suspend fun invoke(athleteId: String): Result.Success  {
        return when (val response = gamesRepository.getLevels(athleteId)) {
            is Either.Left -> Result.Success(levels = response.value)
            is Either.Right -> Result.Success(levels = listOf())
        }
    }

}
