/*
 * Maps the workout responses of one competition to CompetitionWorkout models, in input order. When
 * media overrides are given, it may swap a workout's sponsor logo. The override entry is found by
 * a key built from the competition, and the workout's own entry within it by the workout index. A
 * match replaces the logo list with a single asset holding the override URL.
 */
package com.syvevex.mobile.consumer.common.network.api

import com.syvevex.mobile.consumer.common.data.models.CompetitionMediaOverrides
import com.syvevex.mobile.consumer.common.data.models.`CompetitionMediaOverrides$MediaOverride`
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutAsset
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutDates
import com.syvevex.mobile.consumer.common.network.responses.CompetitionWorkoutResponse
import com.syvevex.mobile.consumer.tables.Competition

public fun List<CompetitionWorkoutResponse>.toModelList(competition: Competition, media: CompetitionMediaOverrides?): ArrayList<CompetitionWorkout> {
    val models = ArrayList<CompetitionWorkout>()
    this.forEach { item: CompetitionWorkoutResponse ->
        var model: CompetitionWorkout = CompetitionWorkout(
            id = item.id,
            competition = competition,
            label = item.label,
            media_preview = item.mediaPreview?.map { it.toModel() },
            images_movement = item.imagesMovement?.map { it.toModel() },
            youtube_video_id = item.youtubeVideoId,
            image_sponsor_logo = item.imageSponsorLogo?.map { it.toModel() },
            sponsor_url = item.sponsorUrl,
            pdf_link = item.pdfLink,
            workout_deadline = item.workoutDeadline,
            workout_dates = item.workoutDates?.let { CompetitionWorkoutDates(it.value, it.value2) },
            workouts = item.workouts?.map { it.toModel() },
            workout = item.workout,
            video_submission_standards = item.videoSubmissionStandards,
            tiebreak = item.tiebreak,
            start_date = item.startDate,
            end_date = item.endDate,
            workout_index = item.index,
            internal_name = item.internalName,
        )

        if (media != null) {
            val competition = model.competition
            // The numerical id joins the key only for a child competition, one with a parent id.
            // For example, type "open" and year Y give "open-Y", while a child with numerical id 5
            // gives "semifinal-Y-5".
            val competitionID = competition.parent_competition_id?.let { competition.numerical_id }
            var id: String = competition.type + "-" + competition.year
            if (competitionID != null) id += "-${competitionID}"
            val competitionMedia = media.media[id] as `CompetitionMediaOverrides$MediaOverride`?
            var imageSponsorLogo = model.image_sponsor_logo
            var changed = false
            if (competitionMedia != null) {
                // Workouts with no index cannot be matched and keep their logos. The index is
                // looked up as its decimal string, so 3 is looked up as "3".
                val workoutID = model.workout_index?.toString()
                if (workoutID != null) {
                    val override = competitionMedia.workoutSponsors[workoutID] as String?
                    if (override != null) {
                        imageSponsorLogo = listOf(CompetitionWorkoutAsset(url = override))
                        changed = true
                    }
                }
            }
            // The copy is made only when an override applied; every other workout keeps the model
            // built above.
            if (changed) model = model.copy(
                image_sponsor_logo = imageSponsorLogo
            )
        }

        models.add(model)
    }
    return models
}
