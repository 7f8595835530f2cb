/*
 * One row linking a following user to a followed athlete.
 */
package com.syvevex.mobile.consumer.tables

data class UserAthleteFollowings(
  val user_id: String,
  val athlete_id: String
)
