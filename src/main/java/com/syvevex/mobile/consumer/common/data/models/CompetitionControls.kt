/*
 * Bundles a competition's id, view, year, leaderboard URL, controls and optional config; unlike
 * CompetitionConfig, it is not marked @Serializable.
 */
package com.syvevex.mobile.consumer.common.data.models

data class CompetitionControls(
    val competitionId: String,
    val view: String,
    val controls: List<Control>,
    val config: CompetitionConfig?,
    val leaderboardUrl: String,
    val year: String,
)
