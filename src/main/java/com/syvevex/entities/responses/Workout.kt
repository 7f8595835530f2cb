/*
 * Holds one workout as parsed from JSON through Gson field names, and derives display data from
 * it. Start and end times are epoch-second strings read from start_date/end_date, or from
 * workoutDates when those are absent. The end time feeds formattedDate, and both times feed
 * getWorkoutRange. The nested workouts list drives three things: per-division step summaries, the
 * sorted division labels and the type lists.
 */
package com.syvevex.entities.responses

import com.syvevex.entities.display.CompetitionType
import com.google.gson.annotations.SerializedName
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

data class Workout(

        @SerializedName("id") val id: String,
        @SerializedName("label") val label: String? = null,
        @SerializedName("changed") val changed: String? = null,
        @SerializedName("created") val created: String? = null,
        @SerializedName("competition_phase") val phase: List<PhaseItem>? = null,
        @SerializedName("year") val year: List<YearItem>,
        @SerializedName("division") val division: List<Division>? = null,
        @SerializedName("media_preview") val mediaPreview: List<Image>? = null,
        @SerializedName("media_youtube") val mediaYoutube: String? = null,
        @SerializedName("images_movement") val movementStandardImages: List<Image>,
        @SerializedName("pdf_link") val pdf: String? = null,
        @SerializedName("sponsor_url") val sponsorUrl: String,
        @SerializedName("image_sponsor_logo") val imageSponsorLogo: List<Image>? = null,
        @SerializedName("tiebreak") val tiebreak: String? = null,
        @SerializedName("equipment") val equipment: String? = null,
        @SerializedName("video_submission_standards") val videoSubmissionStandards: String? = null,
        @SerializedName("workout") val workout: String? = null,
        @SerializedName("workout_summary") val workoutSummary: String? = null,
        @SerializedName("workouts") val workouts: List<WorkoutsItem?>? = null,
        @SerializedName("youtube_video_id") val youtubeVideoId: String? = null,
        @SerializedName("is_live") val isLive: Boolean?,
        @SerializedName("score_deadline") val scoreDeadline: ScoreDeadline?,
        @SerializedName("start_date") val startDate: String? = null,
        @SerializedName("end_date") val endDate: String? = null,
        @SerializedName("workout_dates") val workoutDates: WorkoutDates? = null

) {
    companion object {
        /**
         * The formatters are shared, immutable instances; TIME_FORMAT also prints the zone
         * abbreviation of the date being formatted.
         */
        @JvmField
        val DATE_FORMAT = DateTimeFormatter.ofPattern("EEE, d MMM")
        @JvmField
        val TIME_FORMAT = DateTimeFormatter.ofPattern("h:mm a z")
    }

    val competition: CompetitionType
        get() = when {
            // Only the first phase's label is used, lowercased before lookup; a null label there
            // throws through !!.
            phase?.isNotEmpty() == true -> CompetitionType.Companion().fromWorkout(phase[0].label!!.lowercase())
            else -> CompetitionType.UNKNOWN
        }

    // Non-numeric or missing endDate falls through to workoutDates.value2; the result is read as
    // epoch seconds.
    val workoutEndDate: Long?
        get() = endDate?.toLongOrNull()
                ?: workoutDates?.value2?.toLongOrNull()

    val workoutStartDate: Long?
        get() = startDate?.toLongOrNull()
                ?: workoutDates?.value?.toLongOrNull()

    // A missing bound becomes 0, so start 100 with no end gives 100..0, which is an empty range.
    fun getWorkoutRange(): LongRange =
            (workoutStartDate ?: 0)..(workoutEndDate ?: 0)

    fun formattedDate() : String? {
        val endDate = workoutEndDate ?: return null
        // Uses the device's default zone, so the same workout shows different text in different
        // zones; the output is date, newline, time.
        val date = ZonedDateTime.ofInstant(Instant.ofEpochSecond(endDate), ZoneId.systemDefault())
        return buildString {
            append(DATE_FORMAT?.format(date))
            append('\n')
            append(TIME_FORMAT?.format(date))
        }
    }

    // With a non-empty division, this keeps nested workouts that have no division list, or whose
    // type matches and whose divisions include that label, and joins their steps. Folding steps
    // "A" and "B" yields "<br/>A<br/>B", because trim removes only whitespace.
    fun summary(division: String, type: String = "rx") : String {
        try {

            if (division.isNotEmpty()) {
                val steps = (workouts ?: emptyList()).filter {
                    if (it?.division.isNullOrEmpty()) {
                        true
                    } else if (it?.type == type) {
                        it?.division.orEmpty().any { it.label == division }
                    } else {
                        false
                    }
                }.map { "${it?.steps}" }

                return steps.fold("") { prev, new -> "$prev<br/>$new" }.trim()
            }
        } catch (e: Exception) {
            // falls back to the plain workout text below
        }

        // Reached when division is empty or the summary threw; a null workout gives "".
        return workout.orEmpty()
    }

    // Flattens every nested workout's division labels, removes duplicates, and orders them with
    // DivisionLabelComparator; it returns empty when workouts is null.
    fun divisions(): List<String> =
            (workouts?.filter { it?.division != null } ?: emptyList())
                    .flatMap { it?.division ?: emptyList() }
                    .map { it.label }
                    .distinct()
                    .sortedWith(DivisionLabelComparator)
                    .toList()

    // Known type codes map to display names and unknown codes pass through unchanged; blank types
    // are dropped, and duplicates are removed after mapping.
    fun workoutTypeDisplays(): List<String> =
            (workouts?.map { it?.type.orEmpty() } ?: emptyList()).let {
                it.filter { it.isNotEmpty() }.map {
                    when (it) {
                        "rx" -> "Rx'd"
                        "scaled" -> "Scaled"
                        "foundations" -> "Foundations"
                        "equipment_free" -> "Equipment Free"
                        else -> it
                    }
                }.distinct()
            }

    // Returns raw codes and, unlike workoutTypeDisplays, keeps "" for entries with a null type or
    // a null item.
    fun workoutTypes(): List<String> = workouts?.map { it?.type.orEmpty() }?.distinct() ?: emptyList()

    // Holds fallback times: value is read as the start and value2 as the end, both epoch-second
    // strings.
    data class WorkoutDates(
        @SerializedName("value") val value: String? = null,
        @SerializedName("value2") val value2: String? = null,
    )
}
