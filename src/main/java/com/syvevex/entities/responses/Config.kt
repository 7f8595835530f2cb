/*
 * Groups a configuration response: an optional controls list of strings, DateRange values for
 * edit_profile, team_roster and registration, and a ScoringQueue, with only controls nullable.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class Config(
    @SerializedName("controls")
    val controls: List<String>?,
    @SerializedName("edit_profile")
    val editProfile: DateRange,
    @SerializedName("team_roster")
    val teamRoster: DateRange,
    @SerializedName("registration")
    val registration: DateRange,
    @SerializedName("scoring_queue")
    val scoringQueue: ScoringQueue
)
