package com.syvevex.mobile.consumer.common.data.local

import app.cash.sqldelight.ColumnAdapter
import korlibs.time.DateFormat
import korlibs.time.DateTime
import korlibs.time.format
import korlibs.time.parse

/**
 * Stores a DateTime as ISO-8601 text in UTC to the second, e.g. "2024-02-29T17:00:00Z".
 */
object DateTimeAdapter : ColumnAdapter<DateTime, String> {
  /**
   * parse gives a DateTimeTz; .utc keeps the instant and drops any offset the text carried.
   */
  override fun decode(databaseValue: String): DateTime = DateFormat.FORMAT1.parse(databaseValue).utc

  override fun encode(value: DateTime): String = DateFormat.FORMAT1.format(value)
}
