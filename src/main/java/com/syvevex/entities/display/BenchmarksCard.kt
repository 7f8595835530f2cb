/*
 * Turns a nullable benchmarks response into twelve display strings by passing each exercise
 * through formatValue, which holds all the formatting rules.
 */
package com.syvevex.entities.display

import com.syvevex.entities.responses.Benchmarks
import com.syvevex.entities.responses.Exercise
import org.threeten.bp.Duration
import java.util.Locale

/**
 * Every field defaults to "- -", so a card built with no arguments shows placeholders throughout.
 */
data class BenchmarksCard(
    val squat: String = "- -",
    val clean: String = "- -",
    val snatch: String = "- -",
    val deadlift: String = "- -",
    val fightGoneBad: String = "- -",
    val maxPullUps: String = "- -",
    val fran: String = "- -",
    val grace: String = "- -",
    val helen: String = "- -",
    val filthy50: String = "- -",
    val sprint400m: String = "- -",
    val run5k: String = "- -"
) {
    companion object {
        fun formatValue(exercise: Exercise?): String {
            if (exercise == null || exercise.value.isNullOrEmpty()) return "- -"
            
            // Only the unit "s" is read as a time; any other unit prints as value, space, unit.
            return if (exercise.unit == "s") {
                // Turn seconds into readable text such as "1m 30s"
                val seconds = exercise.value?.toLongOrNull() ?: 0L
                // Non-numeric values parse as 0 and show the placeholder. For 90, Duration prints
                // "PT1M30S", the cut leaves "1M30S", and the regex spaces each unit letter except
                // the last, giving "1m 30s"; 3600 gives "1h" because zero parts are dropped.
                if (seconds == 0L) "- -"
                else Duration.ofSeconds(seconds).toString()
                    .substring(2) // Remove PT prefix
                    .replace("(\\d[HMS])(?!$)".toRegex(), "$1 ")
                    .lowercase(Locale.getDefault())
            } else {
                "${exercise.value} ${exercise.unit}"
            }
        }

        fun fromResponse(benchmarks: Benchmarks?): BenchmarksCard {
            // A null response yields the card with every field as a placeholder.
            if (benchmarks == null) return BenchmarksCard()

            return BenchmarksCard(
                squat = formatValue(benchmarks.squat),
                clean = formatValue(benchmarks.clean),
                snatch = formatValue(benchmarks.snatch),
                deadlift = formatValue(benchmarks.deadlift),
                fightGoneBad = formatValue(benchmarks.fightGoneBad),
                maxPullUps = formatValue(benchmarks.maxPullUps),
                fran = formatValue(benchmarks.fran),
                grace = formatValue(benchmarks.grace),
                helen = formatValue(benchmarks.helen),
                filthy50 = formatValue(benchmarks.filthy50),
                sprint400m = formatValue(benchmarks.sprint400m),
                run5k = formatValue(benchmarks.run5k)
            )
        }
    }
}
