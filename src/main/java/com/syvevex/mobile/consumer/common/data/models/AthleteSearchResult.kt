package com.syvevex.mobile.consumer.common.data.models

/**
 * One athlete or team found by a search. Null division and tier lists mean the response sent none.
 */
data class AthleteSearchResult(
    val id: Int,
    val name: String,
    val divisionName: String?,
    val divisions: List<Division>?,
    val tiers: List<Tier>?,
    val affiliate: String
) {
    /**
     * Only the id of each division is kept from the response.
     */
    data class Division(
        val id: Int
    )

    data class Tier(
        val name: String,
        val tier: String
    )
}
