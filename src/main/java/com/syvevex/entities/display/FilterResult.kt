/*
 * Bundles active filter values, their controls and flags for hashtag and search filtering.
 */
package com.syvevex.entities.display

data class FilterResult(
    val filters: Map<String, String>,
    val controls: List<FilterControl>,
    val metadata: Metadata
) {
    data class Metadata(
        val isHashtagFilterEnabled: Boolean,
        val isSearchFilterEnabled: Boolean
    )
}
