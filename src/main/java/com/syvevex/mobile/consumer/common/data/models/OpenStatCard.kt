/*
 * Holds what one stat card shows: titles, an optional icon, rank and percentile, scaled text,
 * leaderboard filters, an affiliate flag and a position.
 */
package com.syvevex.mobile.consumer.common.data.models

import java.util.HashMap

data class OpenStatCard(
    val sideBarTitle: String,
    val title: String,
    val icon: Icon?,
    val rank: Rank.Number?,
    val percentile: Rank.Percentile?,
    val divisionScaledText: String,
    val leaderboardData: LeaderboardData,
    val isAffiliate: Boolean,
    val position: Int
) {
    /**
     * Sealed, so a when over icons can cover every case; a country is the only icon that carries
     * data, its code and an optional flag URL.
     */
    sealed class Icon {
        object Affiliate : Icon()

        sealed class Continent : Icon() {
            object Africa : Continent()

            object Asia : Continent()

            object Europe : Continent()

            object NA : Continent()

            object Oceania : Continent()

            object SA : Continent()
        }

        data class Country(
            val code: String,
            val flagUrl: String?,
        ) : Icon()

        sealed class Worldwide : Icon() {
            object White : Worldwide()
        }
    }

    /**
     * Both variants hold the same untyped map; only the subclass tells which kind of leaderboard
     * it is.
     */
    sealed class LeaderboardData {
        data class Affiliate(
            val filters: HashMap<*, *>,
        ) : LeaderboardData()

        data class Competition(
            val filters: HashMap<*, *>,
        ) : LeaderboardData()
    }
}
