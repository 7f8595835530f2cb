/*
 * Deserializes a workout from JSON with snake_case keys and converts it into the Workout model.
 * Date strings are parsed into UTC times by one shared pattern formatter. Other fields pass
 * through unchanged, with divisions defaulting to an empty list and parent fields to null.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.Workout
import korlibs.time.PatternDateFormat
import korlibs.time.parse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WorkoutResponse(
    val id: Int,
    val identifier: String,
    @SerialName("internal_name")
    val internalName: String,
    val name: String,
    @SerialName("leaderboard_display")
    val leaderboardDisplay: String,
    @SerialName("start_date")
    val startDate: String,
    @SerialName("end_date")
    val endDate: String,
    @SerialName("validation_end_date")
    val validationEndDate: String? = null,
    val ordinal: Int,
    private val divisions: List<Int> = listOf(),
    @SerialName("parent_workout_id")
    private val parentWorkoutId: Int? = null,
    @SerialName("parent_internal_name")
    private val parentInternalName: String? = null,
) : DTO {

    companion object {
        /**
         * One instance serves every response, and its pattern expects a date, a time to the second
         * and a zone offset.
         */
        private val formatter = PatternDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
    }

    override fun toModel(): Workout {
        return Workout(
            id = id,
            identifier = identifier,
            internalName = internalName,
            name = name,
            leaderboardDisplay = leaderboardDisplay,
            startDate = formatter.parse(startDate).utc,
            endDate = formatter.parse(endDate).utc,
            validationEndDate = validationEndDate?.let {
                // Start and end dates go through parse, so a string that does not match the
                // pattern fails the whole conversion. Here tryParse is called with false, so an
                // unparseable validation end date becomes null instead.
                formatter.tryParse(it, false)?.utc
            },
            ordinal = ordinal,
            divisions = divisions,
            parentWorkoutId = parentWorkoutId,
            parentInternalName = parentInternalName
        )
    }
}
