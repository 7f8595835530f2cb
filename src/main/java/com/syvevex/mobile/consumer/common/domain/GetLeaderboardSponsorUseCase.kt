package com.syvevex.mobile.consumer.common.domain

/**
 * The sponsor shown on a year's leaderboard.
 * Its holders (the domain module only) call nothing on it yet, so it has no members.
 */
class GetLeaderboardSponsorUseCase : UseCase()
