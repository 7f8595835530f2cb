/*
 * Holds a start and end time read from the start_date and end_date keys.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName
import org.threeten.bp.ZonedDateTime

data class DateRange(
    @SerializedName("start_date")
    val startDate: ZonedDateTime,
    @SerializedName("end_date")
    val endDate: ZonedDateTime
)
