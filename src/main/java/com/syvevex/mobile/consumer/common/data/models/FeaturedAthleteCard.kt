/*
 * Pairs an image URL with the competition athlete it features.
 */
package com.syvevex.mobile.consumer.common.data.models

data class FeaturedAthleteCard(
    val imageUrl: String,
    val athlete: CompetitionAthlete,
)
