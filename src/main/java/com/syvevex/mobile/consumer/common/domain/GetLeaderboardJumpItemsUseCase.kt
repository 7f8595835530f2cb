package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Affiliate
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.LeaderboardJumpItem
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.inject

class GetLeaderboardJumpItemsUseCase : UseCase() {

    private val gamesRepository: GamesRepository by inject()
    private val getLatestOpenUseCase: GetLatestOpenUseCase by inject()
    private val getUserIdUseCase: GetUserIdUseCase by inject()

    suspend operator fun invoke(
        refresh: Boolean,
    ): List<LeaderboardJumpItem> = coroutineScope {
        // With no latest Open competition the result is empty, without even the Default entry.
        val latestOpenCompetition = getLatestOpenUseCase(forceReload = refresh) ?: return@coroutineScope emptyList()

        val list = mutableListOf<LeaderboardJumpItem>(LeaderboardJumpItem.Filterable.Default)

        // The signed-in athlete's affiliate on the latest Open; no user, no affiliate or a failed
        // fetch adds nothing.
        val affiliateJob = async {
            val athleteId = getUserIdUseCase() ?: return@async null
            (gamesRepository.getCompetitionAthlete(athleteId) as? Either.Left)?.value?.let { athlete ->
                val id = athlete.affiliateId
                val name = athlete.affiliateName
                if (id.isNullOrBlank() || name.isNullOrBlank()) null
                else LeaderboardJumpItem.Filterable.Affiliate(Affiliate(id, name), latestOpenCompetition)
            }
        }

        // The custom leaderboards; a failed fetch adds nothing.
        val customJob = async {
            (gamesRepository.getCustomLeaderboards(refresh) as? Either.Left)?.value
                ?.map { LeaderboardJumpItem.CustomLeaderboard(it) }.orEmpty()
        }

        // Both jobs must finish before sorting, or entries could be missing.
        affiliateJob.await()?.also(list::add)
        list.addAll(customJob.await())

        // Entries follow their fixed priority: Default, the affiliate, then the custom
        // leaderboards, which keep the server's order because sortedBy is stable.
        list.sortedBy { it.priority }
    }
}
