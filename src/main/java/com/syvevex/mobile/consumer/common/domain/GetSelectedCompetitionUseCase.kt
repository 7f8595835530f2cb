package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.competition
import com.syvevex.mobile.consumer.common.data.models.year
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.tables.Competition
import org.koin.core.component.inject

/**
 * The competition the saved filters of a screen point at: the "competition" filter holds its
 * type and the "year" filter its year.
 */
class GetSelectedCompetitionUseCase : UseCase() {
    private val gamesRepository: GamesRepository by inject()

    /**
     * Without a saved type the active competition is taken, else the latest Open; without a saved
     * year, the latest year of the type. Right when none of the competitions fits.
     */
    operator fun invoke(
        competitions: List<Competition>,
        filterType: FilterType,
        tabContext: String?,
    ): Either<Competition, Exception> {
        // A null tab context reads the filters saved under an empty context.
        val filters = gamesRepository.getFilters(filterType, tabContext.orEmpty())
        val type = filters.competition?.value
        // A saved year that is not a number counts as no year, so the latest year of the type is
        // taken.
        val year = filters.year?.value?.toIntOrNull()

        val selected = if (type != null) {
            competitions
                .filter { it.type == type && (year == null || it.year == year) }
                .maxByOrNull { it.year }
        } else {
            // The active fallback takes only top-level competitions. The Open fallback takes any
            // Open, with or without a parent.
            competitions.firstOrNull { it.is_active && it.parent_competition_id == null }
                ?: competitions.filter { it.type == "open" }.maxByOrNull { it.year }
        }
        return selected?.let { Either.Left(it) }
            ?: Either.Right(Exception("No competition for type $type and year $year"))
    }
}
