/*
 * Holds one workout's display values: name, rank, percentile and score.
 */
package com.syvevex.entities.display

data class WorkoutScoreCardRow(
    val name: String,
    val rank: String,
    val percentile: Double,
    val score: String,
    val hasValidScore: Boolean = true
)
