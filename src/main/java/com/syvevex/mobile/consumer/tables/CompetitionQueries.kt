/*
 * Reads and writes the Competition table through a SQLDelight driver. Dates go through the adapter
 * given at construction: they are encoded to TEXT on insert and decoded on read, and nulls pass
 * through untouched. Every write ends with notifyQueries naming the Competition table, which tells
 * listeners of queries over that table, such as getAllCompetitions, that results changed. upsert
 * wraps its delete and its inserts in one transaction, and insert can also be called on its own.
 */
package com.syvevex.mobile.consumer.tables

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import korlibs.time.DateTime

/**
 * The adapter is kept as a property because insert and the row mapper both need it for every date
 * column.
 */
class CompetitionQueries(
  driver: SqlDriver,
  private val CompetitionAdapter: Competition.Adapter,
) : TransacterImpl(driver) {
  /**
   * The Query is lazy: the SELECT runs when the caller executes it, and the cursor lambda builds
   * one T per row by passing the columns to mapper in SELECT order. NOT NULL columns are read with
   * !!, while nullable ones pass through. year comes back as a Long and is narrowed to Int, and
   * is_active and featured are read as booleans.
   */
  public fun <T : Any> getAllCompetitions(mapper: (
    id: String,
    numerical_id: String,
    parent_competition_id: String?,
    name: String,
    slug: String?,
    year: Int,
    is_active: Boolean,
    type: String,
    start_date: DateTime?,
    end_date: DateTime?,
    registration_start_date: DateTime?,
    registration_end_date: DateTime?,
    full_name: String?,
    scores_finalized_date: DateTime?,
    scoring_provider: String?,
    default_division: String?,
    default_child_competition_id: String?,
    featured: Boolean,
    leaderboard_mode: String?,
    leaderboard_sponsored_by_text: String?,
    leaderboard_sponsor_mobile_logo: String?,
    leaderboard_sponsor_link_url: String?,
  ) -> T): Query<T> = Query(-138863572, arrayOf("Competition"), driver, "Competition.sq", "getAllCompetitions", "SELECT Competition.id, Competition.numerical_id, Competition.parent_competition_id, Competition.name, Competition.slug, Competition.year, Competition.is_active, Competition.type, Competition.start_date, Competition.end_date, Competition.registration_start_date, Competition.registration_end_date, Competition.full_name, Competition.scores_finalized_date, Competition.scoring_provider, Competition.default_division, Competition.default_child_competition_id, Competition.featured, Competition.leaderboard_mode, Competition.leaderboard_sponsored_by_text, Competition.leaderboard_sponsor_mobile_logo, Competition.leaderboard_sponsor_link_url FROM Competition") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getLong(5)!!.toInt(),
      cursor.getBoolean(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)?.let { CompetitionAdapter.start_dateAdapter.decode(it) },
      cursor.getString(9)?.let { CompetitionAdapter.end_dateAdapter.decode(it) },
      cursor.getString(10)?.let { CompetitionAdapter.registration_start_dateAdapter.decode(it) },
      cursor.getString(11)?.let { CompetitionAdapter.registration_end_dateAdapter.decode(it) },
      cursor.getString(12),
      cursor.getString(13)?.let { CompetitionAdapter.scores_finalized_dateAdapter.decode(it) },
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getBoolean(17)!!,
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21)
    )
  }

  /**
   * Fixes the mapper to the Competition constructor, passing each column in the same order.
   */
  public fun getAllCompetitions(): Query<Competition> = getAllCompetitions { id, numerical_id, parent_competition_id, name, slug, year, is_active, type, start_date, end_date, registration_start_date, registration_end_date, full_name, scores_finalized_date, scoring_provider, default_division, default_child_competition_id, featured, leaderboard_mode, leaderboard_sponsored_by_text, leaderboard_sponsor_mobile_logo, leaderboard_sponsor_link_url ->
    Competition(
      id,
      numerical_id,
      parent_competition_id,
      name,
      slug,
      year,
      is_active,
      type,
      start_date,
      end_date,
      registration_start_date,
      registration_end_date,
      full_name,
      scores_finalized_date,
      scoring_provider,
      default_division,
      default_child_competition_id,
      featured,
      leaderboard_mode,
      leaderboard_sponsored_by_text,
      leaderboard_sponsor_mobile_logo,
      leaderboard_sponsor_link_url
    )
  }

  /**
   * The table ends up holding exactly the given competitions: rows whose id is not in the list are
   * deleted first, then every competition is inserted or replaced, all in one transaction.
   */
  public fun upsert(competitions: List<Competition>) {
    // Inside the transaction, the notices from the delete and from each insert are held and sent
    // once it commits, and a thrown failure rolls back both steps.
    transaction {
      // The ids are joined with commas, e.g. ids a, b, c give "a,b,c".
      val ids = competitions.joinToString(",") { it.id }
      // DELETE old records not in list
      driver.execute(378928020, """
          |DELETE FROM Competition
          |WHERE id NOT IN (?)
          """.trimMargin(), 1) {
        bindString(0, ids)
      }
      notifyQueries(378928020) { emit ->
        emit("Competition")
      }
      // Insert the remaining records
      competitions.forEach { insert(it) }
    }
  }

  /**
   * INSERT OR REPLACE replaces a row that has the same id, so inserting the same competitions again
   * does not fail on duplicates.
   */
  public fun insert(competition: Competition) {
    // The 22 parameters are bound by index and must stay in the column order of this statement.
    driver.execute(-1856105981, """
        |INSERT OR REPLACE INTO Competition (id, numerical_id, parent_competition_id, name, slug, year, is_active, type, start_date, end_date, registration_start_date, registration_end_date, full_name, scores_finalized_date, scoring_provider, default_division, default_child_competition_id, featured, leaderboard_mode, leaderboard_sponsored_by_text, leaderboard_sponsor_mobile_logo, leaderboard_sponsor_link_url)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 22) {
      bindString(0, competition.id)
      bindString(1, competition.numerical_id)
      // A null parent_competition_id, like every nullable field below, is bound as SQL NULL.
      bindString(2, competition.parent_competition_id)
      bindString(3, competition.name)
      bindString(4, competition.slug)
      // year is widened to Long for the INTEGER column; getAllCompetitions narrows it back with
      // toInt.
      bindLong(5, competition.year.toLong())
      // Booleans go into the INTEGER is_active column through bindBoolean and come back through
      // getBoolean.
      bindBoolean(6, competition.is_active)
      bindString(7, competition.type)
      // A null date skips the adapter and binds NULL; otherwise the text the adapter encodes is
      // stored.
      bindString(8, competition.start_date?.let { CompetitionAdapter.start_dateAdapter.encode(it) })
      bindString(9, competition.end_date?.let { CompetitionAdapter.end_dateAdapter.encode(it) })
      bindString(10, competition.registration_start_date?.let { CompetitionAdapter.registration_start_dateAdapter.encode(it) })
      bindString(11, competition.registration_end_date?.let { CompetitionAdapter.registration_end_dateAdapter.encode(it) })
      bindString(12, competition.full_name)
      bindString(13, competition.scores_finalized_date?.let { CompetitionAdapter.scores_finalized_dateAdapter.encode(it) })
      bindString(14, competition.scoring_provider)
      bindString(15, competition.default_division)
      bindString(16, competition.default_child_competition_id)
      bindBoolean(17, competition.featured)
      bindString(18, competition.leaderboard_mode)
      bindString(19, competition.leaderboard_sponsored_by_text)
      bindString(20, competition.leaderboard_sponsor_mobile_logo)
      bindString(21, competition.leaderboard_sponsor_link_url)
    }
    // Outside a transaction, listeners of Competition queries are told at once; inside upsert, the
    // notice waits for the commit.
    notifyQueries(-1856105981) { emit ->
      emit("Competition")
    }
  }

  /**
   * Unlike upsert, this re-inserts no rows; listeners of Competition queries are notified after
   * the delete.
   */
  public fun deleteAll() {
    driver.execute(2138224073, """DELETE FROM Competition""", 0)
    notifyQueries(2138224073) { emit ->
      emit("Competition")
    }
  }
}
