package com.syvevex.mobile.consumer.common.data.models

/**
 * One page of home feed cards with the keys that ask for the next page.
 */
data class HomeCards(
    val cards: List<HomeCard>,
    val articleLastEvaluatedKeyId: String,
    val articleLastSort: String,
    val wodLastEvaluatedKeyId: String,
    val wodLastSort: String
) {
    /**
     * The activity feed a card comes from.
     */
    data class ActivityFeedData(
        val name: String,
        val imageUrl: String?,
        val type: String
    )
}
