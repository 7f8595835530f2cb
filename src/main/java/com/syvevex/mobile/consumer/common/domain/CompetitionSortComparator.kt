package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.tables.Competition

/**
 * The field competitions are ordered by: YEAR puts the newest season first, EVENT_ID orders by the
 * numerical id, lowest first.
 */
enum class SortParam {
    YEAR,
    EVENT_ID
}

/**
 * Orders competitions by the chosen field; ties keep their order, since sortedWith is stable. A
 * numerical id that is not a number sorts last.
 */
class CompetitionSortComparator(private val sortParam: SortParam = SortParam.YEAR) : Comparator<Competition> {
    override fun compare(a: Competition, b: Competition): Int = when (sortParam) {
        // Comparing b to a reverses the order, so the newest year comes first.
        SortParam.YEAR -> b.year.compareTo(a.year)
        // A non-numeric id counts as Int.MAX_VALUE, so "abc" sorts after "42". Two non-numeric ids
        // compare equal and keep their order.
        SortParam.EVENT_ID -> compareValues(
            a.numerical_id.toIntOrNull() ?: Int.MAX_VALUE,
            b.numerical_id.toIntOrNull() ?: Int.MAX_VALUE
        )
    }
}
