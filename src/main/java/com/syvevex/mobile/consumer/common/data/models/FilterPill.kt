/*
 * Ties a games filter to a key, with a removable flag.
 */
package com.syvevex.mobile.consumer.common.data.models

class FilterPill(
    val key: String,
    val filter: GamesFilter,
    val canRemove: Boolean,
)
