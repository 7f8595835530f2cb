/*
 * Gson model of one leaderboard row with a nullable score, rank, entrant and per-event scores. The
 * companion factory converts a legacy Athlete record into this shape.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class LeaderboardRow(
    @SerializedName("overallScore")
    val overallScore: String?,
    @SerializedName("overallRank")
    val overallRank: String?,
    @SerializedName("ui")
    val ui: Ui? = null,
    @SerializedName("entrant")
    val entrant: Entrant?,
    @SerializedName("scores")
    val scores: List<Score>? = emptyList(),
    @SerializedName("cf_rank_order")
    val cfRankOrder: String? = null
) {
    companion object {
        /**
         * Copies the athlete's overall score and rank, converts each legacy score together with
         * its zero-based list position, and leaves ui and cfRankOrder null.
         */
        fun fromLegacy(athlete: Athlete): LeaderboardRow {
            return with(athlete) {
                LeaderboardRow(
                    overallScore = overallScore,
                    overallRank = overallRank,
                    entrant = Entrant.fromLegacy(athlete),
                    scores = scores.mapIndexed { index, score -> Score.fromLegacy(index, score) },
                )
            }
        }
    }
}
