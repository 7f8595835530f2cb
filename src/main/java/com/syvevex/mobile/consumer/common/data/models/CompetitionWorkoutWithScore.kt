package com.syvevex.mobile.consumer.common.data.models

/**
 * Wrapper for competition workouts that may have user scores.
 */
data class CompetitionWorkoutWithScore(
    val workout: CompetitionWorkout,
    val statusMessage: String?,
    val submissionPath: String? = null,
    val scores: List<Score>,
)
