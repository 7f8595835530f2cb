package com.syvevex.mobile.consumer.common.data.models

/**
 * An affiliate (gym) by id and name; the id is kept as text, as leaderboard filters send it.
 */
data class Affiliate(
    val id: String,
    val name: String
)
