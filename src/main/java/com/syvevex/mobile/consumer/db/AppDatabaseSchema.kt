/*
 * Builds the database on a SQLDelight driver and declares its schema at version 1. The factory
 * hands AppDatabaseImpl a Competition adapter for the five date columns. create lays down the
 * Competition and UserAthleteFollowings tables, and migrate runs no statements.
 */
package com.syvevex.mobile.consumer.db

import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.syvevex.mobile.consumer.common.data.local.AdaptersKt.dateTimeAdapter
import com.syvevex.mobile.consumer.db.Common.AppDatabaseImpl
import com.syvevex.mobile.consumer.tables.Competition

/**
 * Opens the database on the given driver; every date column of Competition goes through
 * dateTimeAdapter.
 */
fun AppDatabase(driver: SqlDriver): AppDatabase = AppDatabaseImpl(
  driver,
  Competition.Adapter(dateTimeAdapter, dateTimeAdapter, dateTimeAdapter, dateTimeAdapter, dateTimeAdapter),
)

object AppDatabaseSchema : SqlSchema<QueryResult.Value<Unit>> {
  // This is the schema version SQLDelight compares with the one stored in the database.
  override val version: Long
    get() = 1

  // trimMargin strips each line up to its "|", and the final 0 is the count of bound parameters.
  override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
    // Date columns are TEXT, written and read through dateTimeAdapter; is_active and featured are
    // INTEGER columns holding booleans.
    driver.execute(null, """
        |CREATE TABLE Competition (
        |  id TEXT NOT NULL PRIMARY KEY,
        |  numerical_id TEXT NOT NULL,
        |  parent_competition_id TEXT,
        |  name TEXT NOT NULL,
        |  slug TEXT,
        |  year INTEGER NOT NULL,
        |  is_active INTEGER NOT NULL,
        |  type TEXT NOT NULL,
        |  start_date TEXT,
        |  end_date TEXT,
        |  registration_start_date TEXT,
        |  registration_end_date TEXT,
        |  full_name TEXT,
        |  scores_finalized_date TEXT,
        |  scoring_provider TEXT,
        |  default_division TEXT,
        |  default_child_competition_id TEXT,
        |  featured INTEGER NOT NULL,
        |  leaderboard_mode TEXT,
        |  leaderboard_sponsored_by_text TEXT,
        |  leaderboard_sponsor_mobile_logo TEXT,
        |  leaderboard_sponsor_link_url TEXT
        |)
        """.trimMargin(), 0)
    // The composite key lets each pair of user and athlete appear only once.
    driver.execute(null, """
        |CREATE TABLE UserAthleteFollowings (
        |  user_id TEXT NOT NULL,
        |  athlete_id TEXT NOT NULL,
        |  PRIMARY KEY (user_id, athlete_id)
        |)
        """.trimMargin(), 0)
    return QueryResult.Unit
  }

  override fun migrate(
    driver: SqlDriver,
    oldVersion: Long,
    newVersion: Long,
    vararg callbacks: AfterVersion,
  ): QueryResult.Value<Unit> = QueryResult.Unit
}
