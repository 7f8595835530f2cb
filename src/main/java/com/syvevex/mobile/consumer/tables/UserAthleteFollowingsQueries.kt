/*
 * Reads and writes user-to-athlete follow rows through an SqlDriver, and keeps queries that
 * observe the table up to date. Each write runs its SQL and then notifies listeners registered on
 * the UserAthleteFollowings table. Both query classes register their listeners on that same table,
 * so any upsert or delete makes active queries run again. The query builders take a mapper so
 * callers can shape each row, and overloads return a plain Boolean or UserAthleteFollowings.
 */
package com.syvevex.mobile.consumer.tables

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class UserAthleteFollowingsQueries(driver: SqlDriver) : TransacterImpl(driver) {
  public fun upsert(followings: UserAthleteFollowings) {
    // If the pair conflicts with an existing row, that row is replaced rather than the insert
    // failing.
    driver.execute(811997498, """INSERT OR REPLACE INTO UserAthleteFollowings (user_id, athlete_id) VALUES (?, ?)""", 2) {
      bindString(0, followings.user_id)
      bindString(1, followings.athlete_id)
    }
    // Without this notification, queries observing the table would not see the change.
    notifyQueries(811997498) { emit ->
      emit("UserAthleteFollowings")
    }
  }

  public fun delete(user_id: String, athlete_id: String) {
    // Deleting a pair that is not stored changes nothing, but listeners are still notified.
    driver.execute(-1430625911, """DELETE FROM UserAthleteFollowings WHERE user_id = ? AND athlete_id = ?""", 2) {
      bindString(0, user_id)
      bindString(1, athlete_id)
    }
    notifyQueries(-1430625911) { emit ->
      emit("UserAthleteFollowings")
    }
  }

  public fun <T : Any> doesUserFollowAthlete(
    user_id: String,
    athlete_id: String,
    mapper: (exists: Boolean) -> T,
  ): Query<T> = DoesUserFollowAthleteQuery(user_id, athlete_id) { cursor ->
    mapper(
      cursor.getBoolean(0)!!
    )
  }

  public fun doesUserFollowAthlete(user_id: String, athlete_id: String): Query<Boolean> =
      doesUserFollowAthlete(user_id, athlete_id) { exists -> exists }

  /**
   * Returns every follow row for the user, and an unknown user yields an empty result.
   */
  public fun <T : Any> findFollowedAthletesByUserId(user_id: String,
      mapper: (user_id: String, athlete_id: String) -> T): Query<T> = FindFollowedAthletesByUserIdQuery(user_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!
    )
  }

  public fun findFollowedAthletesByUserId(user_id: String): Query<UserAthleteFollowings> =
      findFollowedAthletesByUserId(user_id) { user_id_, athlete_id -> 
    UserAthleteFollowings(
      user_id_,
      athlete_id
    )
  }

  /**
   * It is an inner class so it can reach the outer driver. The ids are bound on every execute, so
   * a notified query re-runs with the same ids.
   */
  private inner class DoesUserFollowAthleteQuery<out T : Any>(
    public val user_id: String,
    public val athlete_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("UserAthleteFollowings", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("UserAthleteFollowings", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1846437409, """SELECT EXISTS(SELECT 1 FROM UserAthleteFollowings WHERE user_id = ? AND athlete_id = ? LIMIT 1)""", mapper, 2) {
      bindString(0, user_id)
      bindString(1, athlete_id)
    }

    override fun toString(): String = "UserAthleteFollowings.sq:doesUserFollowAthlete"
  }

  private inner class FindFollowedAthletesByUserIdQuery<out T : Any>(
    public val user_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("UserAthleteFollowings", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("UserAthleteFollowings", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1323753733, """SELECT UserAthleteFollowings.user_id, UserAthleteFollowings.athlete_id FROM UserAthleteFollowings WHERE user_id = ?""", mapper, 1) {
      bindString(0, user_id)
    }

    override fun toString(): String = "UserAthleteFollowings.sq:findFollowedAthletesByUserId"
  }
}
