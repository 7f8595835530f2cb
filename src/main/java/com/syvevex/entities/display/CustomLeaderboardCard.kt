/*
 * Builds one display card per custom leaderboard, copying the same athlete identity from the
 * personalized response into each and storing the leaderboard object itself.
 */
package com.syvevex.entities.display

import com.syvevex.entities.responses.CustomLeaderboard
import com.syvevex.entities.responses.PersonalizedResponse

data class CustomLeaderboardCard(
    val athleteId: String,
    val athleteName: String,
    val firstName: String,
    val lastName: String,
    val year: String?,
    val division: String,
    val isCustomLeaderboardCard: Boolean,
    val customLeaderboard: CustomLeaderboard,
    val hasValidData: Boolean
) {
    companion object {
        /**
         * Returns the given list as is, with no conversion.
         */
        fun fromResponse(list: List<CustomLeaderboardCard>): List<CustomLeaderboardCard> = list

        fun toCustomLeaderboardCard(response: PersonalizedResponse, list: List<CustomLeaderboard>): List<CustomLeaderboardCard> {
            // Null names, year and leaderboard name become empty strings, so year is never null
            // here although its type allows it; both flags are always set true.
            return list.map { leaderboard ->
                CustomLeaderboardCard(
                    athleteId = response.competitorId.toString(),
                    athleteName = response.competitorName ?: "",
                    firstName = response.firstName ?: "",
                    lastName = response.lastName ?: "",
                    year = leaderboard.competition_year ?: "",
                    division = leaderboard.name ?: "",
                    isCustomLeaderboardCard = true,
                    customLeaderboard = leaderboard,
                    hasValidData = true
                )
            }
        }
    }
}
