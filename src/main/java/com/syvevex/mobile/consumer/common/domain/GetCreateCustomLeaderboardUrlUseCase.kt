package com.syvevex.mobile.consumer.common.domain

/**
 * The address of the page where the user creates a custom leaderboard.
 * Its holders (LeaderboardViewModel) call nothing on it yet, so it has no members.
 */
class GetCreateCustomLeaderboardUrlUseCase : UseCase()
