/*
 * Models an athlete's yearly results per division, each with a rank and a percentile, plus an
 * optional expansion listing each event's rank and score.
 */
package com.syvevex.mobile.consumer.common.data.models

data class AthleteHistory(
    val items: ArrayList<Item>
) {
    data class Item(
        val type: AthleteHistoryItemType,
        val year: Int,
        val divisionName: String,
        val divisionId: Int,
        val rank: Rank.Number,
        val percentile: Rank.Percentile,
        val expansion: Expansion?,
        val regionName: String?
    ) {
        data class Expansion(
            val items: ArrayList<Item>
        ) {
            data class Item(
                val eventName: String,
                val rank: Rank.Number,
                val percentile: Rank.Percentile?,
                val score: String?
            )
        }
    }
}
