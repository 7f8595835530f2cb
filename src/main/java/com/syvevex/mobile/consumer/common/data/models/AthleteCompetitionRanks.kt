/*
 * Holds one athlete's rankings in a single competition as plain data classes with read-only
 * properties. Each Rank pairs overall standings with a division, optional country, region and
 * affiliate, and a list of per-workout results. The nested types have no logic; equality, hashing
 * and copy come from the generated data-class members.
 */
package com.syvevex.mobile.consumer.common.data.models

import com.syvevex.mobile.consumer.tables.Competition

data class AthleteCompetitionRanks(
    val ranks: List<Rank>,
    val competition: Competition
) {

    data class Rank(
        val type: AthleteRankType?,
        val overallRank: Int,
        val overallPercentile: Int,
        val overallPlacement: Int,
        val totalEntrants: Int,
        val division: Division,
        val workouts: ArrayList<Workout>,
        val country: Country?,
        val region: Region?,
        val affiliate: Affiliate?
    ) {

        /**
         * Per-workout rank, placement and percentile are nullable, unlike Rank's overall figures,
         * so a workout may lack them; scoreDisplay is never null.
         */
        data class Workout(
            val id: Int,
            val internalName: String,
            val ordinal: Int,
            val rank: Int?,
            val placement: Int?,
            val percentile: Int?,
            val leaderboardDisplay: String?,
            val scoreDisplay: String,
            val scoreIdentifier: String?
        )

        data class Division(
            val id: Int,
            val name: String,
            val type: String
        )

        data class Region(
            val id: Int,
            val name: String
        )

        data class Country(
            val code: String,
            val name: String
        )

        data class Affiliate(
            val id: Int,
            val name: String
        )
    }
}
