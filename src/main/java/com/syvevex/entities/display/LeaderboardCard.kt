/*
 * Turns one leaderboard row, together with its parent response, into a flat display card. Most
 * missing text fields become empty strings, and a missing score becomes "0". It builds the
 * profile-picture and flag URLs. It splits the rank into a numeric value and a localized display
 * string.
 */
package com.syvevex.entities.display

import android.annotation.SuppressLint
import com.syvevex.entities.extensions.getLocaleFormat
import com.syvevex.entities.responses.LeaderboardResponse
import com.syvevex.entities.responses.LeaderboardRow
import java.util.Locale

data class LeaderboardCard(
    val athleteId: String,
    val athleteName: String,
    val firstName: String,
    val lastName: String,
    val height: String,
    val weight: String,
    val age: String,
    val region: String,
    val imageUrl: String,
    val countryFlagUrl: String,
    val overallScore: String,
    val overallRank: Int,
    val overallRankDisplay: String,
    val competitionType: String,
    val sortedIndex: Int = 0,
    val filters: Map<String, String>
) {
    companion object {
        @SuppressLint("DefaultLocale")
        fun fromRow(
            response: LeaderboardResponse,
            row: LeaderboardRow,
            filters: Map<String, String>
        ): LeaderboardCard {
            val entrant = row.entrant
            val ui = row.ui

            // A null or empty key falls back to a fixed default picture key, so imageUrl never
            // ends in a bare slash.
            val profileKey = entrant?.profilePicS3key.orEmpty().ifEmpty { "pukie.png" }
            val code = entrant?.countryOfOriginCode.orEmpty()
            // A flag URL is built only when the row has country-champion data and a non-empty
            // country code; otherwise the card gets an empty string. The code is lowercased, so
            // "USA" becomes "usa".
            val flag = if (ui?.countryChampion != null && code.isNotEmpty())
                "https://assets.syvevex.com/build/img/sites/games/country-flags/${code.lowercase(Locale.getDefault())}.svg"
            else ""

            val overallRankString = row.overallRank.orEmpty()
            // A plain number such as "1234" goes through getLocaleFormat. A tied value like "12T"
            // fails toIntOrNull and is shown as is, and a null rank shows as "".
            val overallRankDisplay = row.overallRank?.toIntOrNull()?.getLocaleFormat() ?: overallRankString

            // overallRank drops the tie marker, so "12T" becomes 12. Missing or non-numeric ranks
            // become 0, and sortedIndex keeps its default of 0.
            return LeaderboardCard(
                athleteId = entrant?.competitorId.orEmpty(),
                athleteName = entrant?.competitorName.orEmpty(),
                firstName = entrant?.firstName.orEmpty(),
                lastName = entrant?.lastName.orEmpty(),
                height = entrant?.height.orEmpty(),
                weight = entrant?.weight.orEmpty(),
                age = entrant?.age.orEmpty(),
                region = entrant?.getRegion().orEmpty(),
                imageUrl = "https://profilepicsbucket.syvevex.com/$profileKey",
                countryFlagUrl = flag,
                overallScore = row.overallScore ?: "0",
                // a trailing "T" marks a tied rank
                overallRank = row.overallRank.orEmpty().removeSuffix("T").toIntOrNull() ?: 0,
                overallRankDisplay = overallRankDisplay,
                competitionType = response.competition?.competitionType.orEmpty(),
                filters = filters
            )
        }
    }
}
