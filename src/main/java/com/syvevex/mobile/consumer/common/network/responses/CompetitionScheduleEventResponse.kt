/*
 * Maps the competition schedule JSON payload into domain models: an event holds heats, and each
 * heat holds lanes, with each level's toModel building its children's models in turn. All date
 * strings are parsed through the one formatter in the companion object and converted to UTC
 * DateTime values. Event dates must parse or toModel throws, while heat times that are missing or
 * malformed become null. Heat times are also rendered as a display range in the device's time
 * zone, and lane names are derived from whichever name fields are present.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.CompetitionHeat
import com.syvevex.mobile.consumer.common.data.models.CompetitionScheduleEvent
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import korlibs.time.DateFormat
import korlibs.time.DateTime
import korlibs.time.PatternDateFormat
import korlibs.time.parse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CompetitionScheduleEventResponse(
    val id: Int,
    val order: Int,
    @SerialName("division_id") val divisionId: Int,
    @SerialName("event_name") val eventName: String,
    @SerialName("leaderboard_display") val leaderboardDisplay: String,
    @SerialName("start_date") val startDate: String,
    @SerialName("end_date") val endDate: String,
    val venue: String,
    val heats: List<Heat> = listOf()
) : DTO {

    override fun toModel(): CompetitionScheduleEvent {
        // No try/catch here, unlike Heat: a malformed start or end date stops the whole event
        // mapping with the parser's exception.
        val startUtc = jsonTimeFormatter.parse(startDate).utc
        val endUtc = jsonTimeFormatter.parse(endDate).utc
        // Heats are mapped in list order and copied into an ArrayList; an absent heats key gives
        // an empty list through the default.
        return CompetitionScheduleEvent(
            id = id,
            order = order,
            divisionId = divisionId,
            eventName = eventName,
            leaderboardDisplay = leaderboardDisplay,
            startDate = startUtc,
            endDate = endUtc,
            venue = venue,
            heats = ArrayList(heats.map { it.toModel() })
        )
    }

    @Serializable
    data class Heat(
        @SerialName("id") val heatId: Int,
        val heat: Int,
        val lanes: List<Lane> = listOf(),
        @SerialName("start_time") val heatStartTime: String? = null,
        @SerialName("end_time") val heatEndTime: String? = null
    ) : DTO {

        override fun toModel(): CompetitionHeat {
            // Null covers both a missing start_time and one the formatter cannot parse, so callers
            // cannot tell the two cases apart.
            var start: DateTime? = null
            try {
                start = if (heatStartTime != null) {
                    jsonTimeFormatter.parse(heatStartTime).utc
                } else null
            } catch (ex: Exception) {
                // ignore parse exception
            }
            var end: DateTime? = null
            try {
                end = if (heatEndTime != null) {
                    jsonTimeFormatter.parse(heatEndTime).utc
                } else null
            } catch (ex: Exception) {
                // ignore parse exception
            }

            // The range text exists only when there is a start time. For example, a start of 14:05
            // and an end of 15:30 in the system zone gives "2:05 PM - 3:30 PM", and with no end it
            // gives just "2:05 PM". An end time without a start gives null.
            val timesFormatted = if (start != null) {
                try {
                    buildString {
                        append(start.unixMillis.toLong().formatPattern("h:mm a"))
                        if (end != null) {
                            append(" - ${end.unixMillis.toLong().formatPattern("h:mm a")}")
                        }
                    }
                } catch (ex: Exception) {
                    null
                }
            } else null

            return CompetitionHeat(
                id = heatId,
                heat = heat,
                startTime = start,
                formattedTimeRange = timesFormatted,
                lanes = ArrayList(lanes.map { it.toModel() })
            )
        }

        // Formats epoch millis in the system time zone; yields an empty string on failure.
        private fun Long.formatPattern(pattern: String): String {
            val formatter = DateTimeFormatter.ofPattern(pattern)
            return try {
                // Uses the device's default zone, so the same heat can show different clock times
                // on devices in different zones even though startTime stays in UTC.
                ZonedDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneId.systemDefault()).format(formatter)
            } catch (ex: Exception) {
                ""
            }
        }

        @Serializable
        data class Lane(
            @SerialName("entrant_id") val entrantId: Int,
            @SerialName("first_name") val firstName: String? = null,
            @SerialName("last_name") val lastName: String? = null,
            @SerialName("entrant_name") val entrantName: String? = null,
            @SerialName("profile_picture") val profileUrl: String? = null,
            @SerialName("lane") val laneNum: Int
        ) : DTO {

            override fun toModel(): CompetitionHeat.Lane {
                var abbrName: String?
                var fullName: String?

                // Try to get abbrv name first.
                if (!firstName.isNullOrEmpty()) {
                    // With firstName "Sam" and lastName "Ray" this gives "S. Ray" and "Sam Ray".
                    // When lastName is null, trim drops the trailing space, giving "S." and "Sam".
                    abbrName = "${firstName.first()}. ${lastName.orEmpty()}".trim()
                    fullName = "$firstName ${lastName.orEmpty()}".trim()
                } else {
                    // Just use lastname
                    abbrName = lastName
                    // Both names may be null or empty here when lastName is missing too.
                    fullName = lastName
                }

                // Fall back to the entrant name when no abbreviated name could be built.
                if (abbrName.isNullOrEmpty() && entrantName != null) {
                    abbrName = entrantName
                    fullName = entrantName
                }

                // Missing names become empty strings, and a null or empty profile_picture is
                // replaced by a fixed default image address.
                return CompetitionHeat.Lane(
                    entrantId = entrantId,
                    laneNum = laneNum.toString(),
                    name = fullName ?: "",
                    initialName = abbrName ?: "",
                    profileUrl = if (profileUrl.isNullOrEmpty()) "https://profilepics.example/pukie.png" else profileUrl
                )
            }
        }
    }

    companion object {
        /**
         * A single parser shared by the event and heat mappings, so every schedule date string
         * must follow this one korlibs format.
         */
        val jsonTimeFormatter: PatternDateFormat = DateFormat.FORMAT1
    }
}
