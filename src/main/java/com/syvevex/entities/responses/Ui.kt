package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

/**
 * A leaderboard row's display flags; LeaderboardCard shows a country flag when countryChampion is
 * present.
 */
data class Ui(
    @SerializedName("countryChampion") val countryChampion: String? = null
)
