/*
 * Ties a level to a competition and division; the id is nullable and the name is an Int.
 */
package com.syvevex.mobile.consumer.common.data.models

data class Level(
    val id: Int?,
    val competitionId: String,
    val competitionType: String,
    val competitionYear: String,
    val divisionId: String,
    val divisionName: String,
    val divisionCategory: String,
    val name: Int
)
