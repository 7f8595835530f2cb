/*
 * A named leaderboard with its competition name, year as text, and URL.
 */
package com.syvevex.mobile.consumer.common.data.models

data class CustomLeaderboard(
  val identifier: String,
  val name: String,
  val competitionName: String,
  val competitionYear: String,
  val leaderboardUrl: String
)
