/*
 * Builds a key from filters sorted by key, so map order never changes it.
 */
package com.syvevex.entities.requests

data class CustomLeaderboardRequest(
        val filters: Map<String, String>) {
    override fun toString(): String {

        return filters.entries.sortedBy { it.key }.fold("v1") { acc, (key, value) -> "$acc|$key=$value" }

    }
}
