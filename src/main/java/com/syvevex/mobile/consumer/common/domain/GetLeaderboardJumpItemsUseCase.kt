package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.LeaderboardJumpItem
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.inject

class GetLeaderboardJumpItemsUseCase : UseCase() {

    private val gamesRepository: GamesRepository by inject()
    private val getLatestOpenUseCase: GetLatestOpenUseCase by inject()
    private val saveFiltersUseCase: SaveFiltersUseCase by inject()

    suspend operator fun invoke(
        refresh: Boolean,
        athleteId: String,
        tabContext: String,
    ): List<LeaderboardJumpItem> = coroutineScope {
        // With no latest Open competition the result is empty, without even the Default entry.
        val latestOpenCompetition = getLatestOpenUseCase(forced = refresh) ?: return@coroutineScope emptyList()

        val list = mutableListOf<LeaderboardJumpItem>(LeaderboardJumpItem.Filterable.Default)

        val filtersJob = async {
            saveFiltersUseCase(
                competition = latestOpenCompetition,
                userId = athleteId,
                tabContext = tabContext,
            )
        }

        // Ranks are appended to the shared list from this job; a failed or unscoped fetch adds
        // nothing, so the result keeps only the Default entry.
        val ranksJob = async {
            latestOpenCompetition.scoping?.let { scoping ->
                gamesRepository.getLeaderboardForScopingId(
                    forcedNetwork = refresh,
                    scopingId = scoping.id,
                ).getOrNull()
            }?.filter { item ->
                item.affiliate_name.isNullOrBlank().not() && item.name.isNullOrBlank().not()
            }?.map { item ->
                LeaderboardJumpItem.Rank.Default(
                    id = item.user_id,
                    name = item.name,
                    userId = item.user_id,
                    affiliateName = item.affiliate_name,
                )
            }.orEmpty().also(list::addAll)
        }

        // Both jobs must finish before sorting, or ranks could be missing.
        filtersJob.await()
        ranksJob.await()

        // "0" makes the Filterable.Default entry sort ahead of any rank whose name starts with a
        // letter, since "0" orders before letters; a name starting with a space, "!" or other low
        // character would still sort above it.
        list.sortedBy {
            when (it) {
                is LeaderboardJumpItem.Filterable.Default -> "0"
                is LeaderboardJumpItem.Rank.Default -> it.name
            }
        }
    }
}
