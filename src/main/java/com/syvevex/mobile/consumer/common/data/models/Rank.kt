/*
 * A rank is either a position string with an optional athlete total, or an integer percentile.
 */
package com.syvevex.mobile.consumer.common.data.models

sealed class Rank {
    data class Number(
        val rank: String,
        val totalAthletes: Int?,
    ) : Rank()

    data class Percentile(
        val percentile: Int,
    ) : Rank()
}
