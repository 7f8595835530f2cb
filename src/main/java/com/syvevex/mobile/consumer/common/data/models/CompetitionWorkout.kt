/*
 * Describes one workout of a competition, bundling its Competition with mostly optional media
 * lists, links, texts, timestamps and an index. As a data class it still gets generated copy and
 * component functions, while the hand-written equals, hashCode and toString take the place of the
 * generated ones.
 */
package com.syvevex.mobile.consumer.common.data.models

import com.syvevex.mobile.consumer.tables.Competition

/**
 * Competition workout built from nullable fields. Both the hash and identity for
 * equality come from id alone.
 */
data class CompetitionWorkout(
    val id: String,
    val competition: Competition,
    val label: String?,
    val media_preview: List<CompetitionWorkoutAsset>?,
    val images_movement: List<CompetitionWorkoutAsset>?,
    val youtube_video_id: String?,
    val image_sponsor_logo: List<CompetitionWorkoutAsset>?,
    val sponsor_url: String?,
    val pdf_link: String?,
    val workout_deadline: Long?,
    val workout_dates: CompetitionWorkoutDates?,
    val workouts: List<CompetitionWorkoutItem>?,
    val workout: String?,
    val video_submission_standards: String?,
    val tiebreak: String?,
    val start_date: Long?,
    val end_date: Long?,
    val workout_index: Int?,
    val internal_name: String
) {
    // Workouts are equal when their ids match
    override fun equals(other: Any?): Boolean {
        // Two workouts with the same id but a different label, dates or competition count as
        // equal, so a set or distinct() keeps whichever came first.
        return (other is CompetitionWorkout && other.id == id)
    }

    override fun hashCode(): Int {
        // Hashes id alone, the one field equals compares.
        return id.hashCode()
    }

    override fun toString(): String {
        // Unlike equals, the text lists every property, so two equal workouts can print
        // differently.
        return "CompetitionWorkout(id=$id, competition=$competition, label=$label, media_preview=$media_preview, " +
                "images_movement=$images_movement, youtube_video_id=$youtube_video_id, " +
                "image_sponsor_logo=$image_sponsor_logo, sponsor_url=$sponsor_url, pdf_link=$pdf_link, " +
                "workout_deadline=$workout_deadline, workout_dates=$workout_dates, workouts=$workouts, " +
                "workout=$workout, video_submission_standards=$video_submission_standards, tiebreak=$tiebreak, " +
                "start_date=$start_date, end_date=$end_date, workout_index=$workout_index, " +
                "internal_name=$internal_name)"
    }
}
