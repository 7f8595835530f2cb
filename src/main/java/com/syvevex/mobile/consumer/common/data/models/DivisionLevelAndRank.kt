/*
 * Ties a division name and a Rank.Number rank to an optional id, level and competition details.
 */
package com.syvevex.mobile.consumer.common.data.models

data class DivisionLevelAndRank(
  val id: Int?,
  val level: Int?,
  val rank: Rank.Number,
  val competitionYear: Int?,
  val competitionName: String?,
  val competitionRegion: String?,
  val divisionName: String
)
