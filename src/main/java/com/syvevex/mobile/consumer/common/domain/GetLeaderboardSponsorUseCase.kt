package com.syvevex.mobile.consumer.common.domain

/**
 * The sponsor shown on a year's leaderboard. Held by the domain module only, which call none of
 * its members, so it has none.
 */
class GetLeaderboardSponsorUseCase : UseCase()
