/*
 * Holds one competition record, with nullable properties for columns that may be empty. The nested
 * Adapter gives SQLDelight one ColumnAdapter for each of the five DateTime properties. Each
 * adapter converts between DateTime and the String stored in the database.
 */
package com.syvevex.mobile.consumer.tables

import app.cash.sqldelight.ColumnAdapter
import korlibs.time.DateTime

data class Competition(
  val id: String,
  val numerical_id: String,
  val parent_competition_id: String?,
  val name: String,
  val slug: String?,
  val year: Int,
  val is_active: Boolean,
  val type: String,
  val start_date: DateTime?,
  val end_date: DateTime?,
  val registration_start_date: DateTime?,
  val registration_end_date: DateTime?,
  val full_name: String?,
  val scores_finalized_date: DateTime?,
  val scoring_provider: String?,
  val default_division: String?,
  val default_child_competition_id: String?,
  val featured: Boolean,
  val leaderboard_mode: String?,
  val leaderboard_sponsored_by_text: String?,
  val leaderboard_sponsor_mobile_logo: String?,
  val leaderboard_sponsor_link_url: String?
) {
  /**
   * The caller supplies one adapter per date column, even for date properties that are nullable.
   */
  public class Adapter(
    public val start_dateAdapter: ColumnAdapter<DateTime, String>,
    public val end_dateAdapter: ColumnAdapter<DateTime, String>,
    public val registration_start_dateAdapter: ColumnAdapter<DateTime, String>,
    public val registration_end_dateAdapter: ColumnAdapter<DateTime, String>,
    public val scores_finalized_dateAdapter: ColumnAdapter<DateTime, String>,
  )
}
