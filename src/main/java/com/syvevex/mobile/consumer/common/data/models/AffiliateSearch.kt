package com.syvevex.mobile.consumer.common.data.models

/**
 * One affiliate found by an affiliate search.
 */
data class AffiliateSearch(
    val id: Int,
    val name: String
)
