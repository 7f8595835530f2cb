/*
 * Holds days, hours, minutes and seconds as separate fields, each nullable.
 */
package com.syvevex.mobile.consumer.common.data.models

data class Countdown(
  val days: Int?,
  val hours: Int?,
  val minutes: Int?,
  val seconds: Int?
)
