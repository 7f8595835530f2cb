/*
 * Holds one filter option whose query is a key=value string.
 */
package com.syvevex.entities.display

data class FilterOption(
    val name: String,
    val value: String,
    val sequence: Int,
    val query: String,
) {
    /**
     * Throws if the query has no "="; "a=b=c" yields a to b.
     */
    fun splitQuery() = query.split("=").let { it[0] to it[1] }

    fun getQueryKey() = splitQuery().first
    fun getQueryValue() = splitQuery().second

    fun getQueryMap() = mapOf(splitQuery())
}
