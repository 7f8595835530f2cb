/*
 * Holds one workout score as nullable strings parsed by Gson, and can also build that shape from a
 * LegacyScore. fromLegacy turns a legacy entry and its list position into a Score, and workoutName
 * then labels the score by matching its ordinal against a list of Ordinal columns.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class Score(
    @SerializedName("ordinal") val ordinal: String? = null,
    @SerializedName("breakdown") val breakdown: String? = null,
    @SerializedName("lane") val lane: String? = null,
    @SerializedName("scoreIdentifier") val scoreIdentifier: String? = null,
    @SerializedName("exists") val exists: Boolean? = false,
    @SerializedName("workoutresult") val workoutresult: String? = null,
    @SerializedName("mobileScoreDisplay") val mobileScoreDisplay: String? = null,
    @SerializedName("rank") val rank: String? = null,
    @SerializedName("heat") val heat: String? = null,
    @SerializedName("points") val points: String? = null,
    @SerializedName("scoreDisplay") val scoreDisplay: String? = null,
    @SerializedName("location") val location: String? = null,
    @SerializedName("time") val time: String? = null,
    @SerializedName("judge") val judge: String? = null,
    @SerializedName("workoutrank") val workoutRank: String? = null
) {
    companion object {
        /**
         * The ordinal is one-based, so index 0 gives "1". Lane, heat, points and location stay
         * null, and exists is false. scoreDisplay fills both display fields, and workoutRank fills
         * both rank fields.
         */
        fun fromLegacy(index: Int, legacyScore: LegacyScore): Score =
            Score(
                ordinal = (index + 1).toString(),
                breakdown = legacyScore.scoreDetails?.breakdown,
                lane = null,
                scoreIdentifier = legacyScore.scoreIdentifier,
                exists = false,
                workoutresult = legacyScore.workoutResult,
                mobileScoreDisplay = legacyScore.scoreDisplay,
                rank = legacyScore.workoutRank,
                heat = null,
                points = null,
                scoreDisplay = legacyScore.scoreDisplay,
                location = null,
                time = legacyScore.scoreDetails?.time?.toString(),
                judge = legacyScore.scoreDetails?.judge,
                workoutRank = legacyScore.workoutRank
            )
    }

    // Uses the column at [index] when no matching ordinal gives a non-empty name.
    fun workoutName(index: Int, ordinals: List<Ordinal>): String {
        // The first Ordinal whose ordinal string equals this score's ordinal wins.
        var name = ordinals.firstOrNull { it.ordinal == ordinal }?.columnName
        if (name.isNullOrEmpty() && ordinals.size > index) {
            // For example, with no match and index 1, the name is read from ordinals[1].
            name = ordinals[index].columnName
        }
        // Only a null name becomes "--". An empty name is kept when index is out of range.
        return name ?: "--"
    }
}
