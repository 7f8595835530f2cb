/*
 * Models the entries a leaderboard can jump to, each with a fixed priority: Default 0, Affiliate
 * 1, CustomLeaderboard 2.
 */
package com.syvevex.mobile.consumer.common.data.models

import com.syvevex.mobile.consumer.tables.Competition

sealed class LeaderboardJumpItem(open val priority: Int) {
  /**
   * Filterable entries pair a FilterType with a priority that is final, so subclasses cannot
   * override it again.
   */
  sealed class Filterable(val filterType: FilterType, final override val priority: Int) : LeaderboardJumpItem(priority) {

    data object Default : Filterable(FilterType.LEADERBOARD, 0)

    data class Affiliate(
        val item: com.syvevex.mobile.consumer.common.data.models.Affiliate,
        val competition: Competition
    ) : Filterable(FilterType.AFFILIATE, 1)
  }

  data class CustomLeaderboard(val item: com.syvevex.mobile.consumer.common.data.models.CustomLeaderboard) : LeaderboardJumpItem(2)
}
