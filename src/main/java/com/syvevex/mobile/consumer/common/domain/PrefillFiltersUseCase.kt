/*
 * Builds the starting filter map for a games screen from the filters the repository has stored.
 * For a leaderboard with no division chosen yet, it presets the division the current athlete is
 * registered in for the competition. That division is applied only when the available division
 * control offers an option with the same numeric value. Whenever a division id was loaded, the map
 * is saved through SaveFiltersUseCase before it is returned.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import org.koin.core.component.inject

class PrefillFiltersUseCase : UseCase() {

    val gamesRepository by inject<GamesRepository>()
    private val saveFiltersUseCase by inject<SaveFiltersUseCase>()

    suspend operator fun invoke(
        competitionId: String,
        filterType: FilterType,
        eventOrWodId: String,
        availableFilters: List<Control>
    ): HashMap<String, GamesFilter> {
        // Put into a new HashMap so that adding the division entry leaves the repository's map
        // untouched.
        val filters = HashMap(gamesRepository.getFilters(filterType, eventOrWodId))

        // The division control is found by its query key; if there is none, no preset is
        // attempted.
        val divisionFilterInfo = availableFilters.firstOrNull { it.queryKey == "division" }
        var loadedDivisionId: Int? = null
        var divisionName = ""
        // Only leaderboards without a chosen division get the athlete's own division
        if (filters["division"] == null &&
            filterType == FilterType.LEADERBOARD &&
            divisionFilterInfo != null
        ) {
            gamesRepository.getCompetitionAthlete(competitionId).let { result ->
                if (result is Either.Left) {
                    val athlete = result.value
                    // loadedDivisionId is set only when the athlete has a division name, so the id
                    // and the name are always taken together.
                    athlete.divisionName?.let { name ->
                        loadedDivisionId = athlete.divisionId
                        divisionName = name
                    }
                }
            }
        }

        loadedDivisionId?.let { divisionId ->
            val divisionOption =
                divisionFilterInfo?.options?.firstOrNull { it.value.toIntOrNull() == divisionId }
            divisionOption?.let {
                filters["division"] =
                    GamesFilter(
                        value = divisionId.toString(),
                        display = divisionName
                    )
            }
            // Runs even when no option matched, so the filters are then saved without the division
            // entry.
            saveFiltersUseCase(filterType, filters, eventOrWodId)
        }

        return filters
    }
}
