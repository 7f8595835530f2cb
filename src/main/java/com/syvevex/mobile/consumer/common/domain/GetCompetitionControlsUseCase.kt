/*
 * Fetches a competition's controls from the games repository and turns its Either into a Success
 * or Error result. The invoke operator sends each Param subtype to one of three suspend methods,
 * and each of those makes one controls request; filter may first look up stored filters. In every
 * method a Left carries the controls and a Right becomes Error.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.contextual
import com.syvevex.mobile.consumer.common.data.models.CompetitionControls
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.tables.Competition
import org.koin.core.component.inject

class GetCompetitionControlsUseCase : UseCase() {

    private val gamesRepository: GamesRepository by inject()

    sealed class Param {
        data class Workouts(val competition: Competition): Param()
        data class Workout(val competition: Competition): Param()
        data class Filter(val competition: Competition, val filters: Map<String, GamesFilter>?, val type: FilterType, val tabContext: String): Param()
    }

    sealed class Result {
        data class Success(val compControls: CompetitionControls): Result()
        object Error: Result()
    }

    suspend fun workouts(param: Param.Workouts):Result {
        // Like workout, this sends game id "0" and an empty tab context, but it rebuilds the
        // controls with the list passed through contextual and keeps every other field.
        return when(val result = gamesRepository.getCompetitionControlsById(param.competition.id, gameId = "0", tabContext = "")) {
            is Either.Right -> { Result.Error }
            is Either.Left -> {
                val compControls =  result.value

                Result.Success(CompetitionControls(compControls.competitionId, compControls.view, contextual(compControls.controls), compControls.config, compControls.leaderboardUrl, compControls.year))
            }
        }
    }

    suspend fun workout(param: Param.Workout): Result {
        return when(val result = gamesRepository.getCompetitionControlsById(param.competition.id, gameId = "0", tabContext = "")) {
            is Either.Right -> Result.Error
            is Either.Left -> {
                Result.Success(result.value)
            }
        }
    }

    suspend fun filter(param: Param.Filter) : Result {
        // An empty map is treated like null, so the stored filters for this type and tab are used;
        // otherwise the caller's map is kept.
        val filters = if (param.filters.isNullOrEmpty()) gamesRepository.getFilters(param.type, param.tabContext) else param.filters
        // A missing view filter or a null value falls back to "0", the same game id the other two
        // methods send.
        val gameId = filters["view"]?.value ?: "0"

        return when(val result = gamesRepository.getCompetitionControlsById(param.competition.id, gameId, param.tabContext)) {
            is Either.Right -> { Result.Error }
            is Either.Left -> {
                when(param.type) {
                    FilterType.LEADERBOARD -> {
                        // The leaderboard does not offer a year control
                        val leaderboardControls = result.value.controls.filterNot { it.queryKey == "year" }
                        Result.Success(CompetitionControls(result.value.competitionId, result.value.view, leaderboardControls, result.value.config, result.value.leaderboardUrl, result.value.year))
                    }
                    else -> { Result.Success(result.value) }
                }

            }
        }
    }

    /**
     * The when is exhaustive over the sealed Param, so a new subtype will not compile until it is
     * handled here.
     */
    suspend operator fun invoke(param: Param): Result {
        return when (param) {
            is Param.Workout -> workout(param)
            is Param.Filter -> filter(param)
            is Param.Workouts -> { workouts(param) }
        }
    }

}
