/*
 * Immutable team record that keeps both an id and a separate teamId.
 */
package com.syvevex.mobile.consumer.common.data.models

data class Team(
    val id: Int,
    val teamId: Int,
    val identifier: String,
    val captainId: Int,
    val competitionIdentifier: String,
    val name: String
)
