/*
 * Serializable model of a workout, with optional steps and type text and the divisions it applies
 * to.
 */
package com.syvevex.mobile.consumer.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CompetitionWorkoutItem(
    val id: String,
    val steps: String?,
    val type: String?,
    val divisions: List<Division>,
) {
    /**
     * The cfwebDivisionId property uses the serialized key cfweb_division_id.
     */
    @Serializable
    data class Division(
        val id: String,
        val label: String,
        @SerialName("cfweb_division_id")
        val cfwebDivisionId: String,
    )
}
