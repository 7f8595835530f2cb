/*
 * Describes, for kotlinx.serialization, the JSON shape of one competition workout and its nested
 * assets, date pair, workout items and divisions. Most properties default to null, so their keys
 * may be absent. The id and internalName properties have no default and must be present. Each
 * nested type implements DTO, whose toModel copies its fields into the matching data model, and
 * Workout also converts its divisions through Division.toModel.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutAsset
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutDates
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutItem
import com.syvevex.mobile.consumer.common.network.serializers.NullableLongAsStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CompetitionWorkoutResponse(
    val id: String,
    val label: String? = null,
    @SerialName("media_preview")
    val mediaPreview: List<Asset>? = null,
    @SerialName("images_movement")
    val imagesMovement: List<Asset>? = null,
    @SerialName("youtube_video_id")
    val youtubeVideoId: String? = null,
    @SerialName("image_sponsor_logo")
    val imageSponsorLogo: List<Asset>? = null,
    @SerialName("sponsor_url")
    val sponsorUrl: String? = null,
    @SerialName("pdf_link")
    val pdfLink: String? = null,
    @SerialName("workout_deadline")
    val workoutDeadline: Long? = null,
    @SerialName("workout_dates")
    val workoutDates: WorkoutDates? = null,
    val workouts: List<Workout>? = null,
    val workout: String? = null,
    @SerialName("video_submission_standards")
    val videoSubmissionStandards: String? = null,
    val tiebreak: String? = null,
    @SerialName("start_date")
    val startDate: Long? = null,
    @SerialName("end_date")
    val endDate: Long? = null,
    val index: Int? = null,
    @SerialName("internal_name")
    val internalName: String
) {
    /**
     * One media entry, holding only a url, which toModel passes unchanged into a
     * CompetitionWorkoutAsset.
     */
    @Serializable
    data class Asset(
        val url: String
    ): DTO {
        override fun toModel(): CompetitionWorkoutAsset {
            return CompetitionWorkoutAsset(
                url
            )
        }
    }

    /**
     * Both values are decoded with NullableLongAsStringSerializer instead of the default Long
     * handling, and either may be missing.
     */
    @Serializable
    data class WorkoutDates(
        @Serializable(with = NullableLongAsStringSerializer::class)
        val value: Long? = null,
        @Serializable(with = NullableLongAsStringSerializer::class)
        val value2: Long? = null
    ): DTO {
        /**
         * Passes value and value2 by position, so their order must match the
         * CompetitionWorkoutDates constructor.
         */
        override fun toModel(): CompetitionWorkoutDates {
            return CompetitionWorkoutDates(
                value,
                value2
            )
        }
    }

    /**
     * Unlike the outer response, steps and type have no default, and divisions is read from the
     * singular key "division".
     */
    @Serializable
    data class Workout(
        val id: String,
        val steps: String?,
        val type: String?,
        @SerialName("division")
        val divisions: List<Division>
    ): DTO {
        /**
         * Divisions are mapped one by one in their decoded order, so an empty list stays empty.
         */
        override fun toModel(): CompetitionWorkoutItem {
            return CompetitionWorkoutItem(
                id = id,
                steps = steps,
                type = type,
                divisions = divisions.map { it.toModel() }
            )
        }

        /**
         * All three fields are non-null strings with no default.
         */
        @Serializable
        data class Division(
            val label: String,
            val id: String,
            @SerialName("cfweb_division_id")
            val cfwebDivisionId: String
        ): DTO {
            override fun toModel(): CompetitionWorkoutItem.Division {
                return CompetitionWorkoutItem.Division(id = id, label = label, cfwebDivisionId = cfwebDivisionId)
            }
        }
    }
}
