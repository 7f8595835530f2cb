/*
 * Holds a sponsor's image and link for one year, plus a browser-choice flag.
 */
package com.syvevex.mobile.consumer.common.data.models

data class LeaderboardSponsor(
    val year: Int,
    val imageUrl: String,
    val sponsorUrl: String,
    val useInternalBrowser: Boolean
)
