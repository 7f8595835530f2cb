package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.CompetitionControls
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.tables.Competition
import org.koin.core.component.inject

/**
 * The signed-in user's own row and rank on the leaderboard shown; Hide when no one is signed in or
 * the leaderboard cannot show one athlete.
 */
class GetLeaderboardUserStatsUseCase : UseCase() {
    private val getUserIdUseCase: GetUserIdUseCase by inject()
    private val userLeaderboardStatusUseCase: UserLeaderboardStatusUseCase by inject()

    suspend operator fun invoke(
        competition: Competition,
        controls: CompetitionControls,
        filters: Map<String, GamesFilter>,
    ): UserLeaderboardStatusUseCase.Result {
        // With no signed-in user there is no row to look up, so the status call is skipped.
        val userId = getUserIdUseCase() ?: return UserLeaderboardStatusUseCase.Result.Hide
        // The filters are copied into a new HashMap, so the status lookup never works on the
        // caller's map.
        return userLeaderboardStatusUseCase(userId, competition, controls, HashMap(filters))
    }
}
