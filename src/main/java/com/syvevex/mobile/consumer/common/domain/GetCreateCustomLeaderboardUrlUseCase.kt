package com.syvevex.mobile.consumer.common.domain

/**
 * The address of the page where the user creates a custom leaderboard. Held by
 * LeaderboardViewModel, which call none of its members, so it has none.
 */
class GetCreateCustomLeaderboardUrlUseCase : UseCase()
