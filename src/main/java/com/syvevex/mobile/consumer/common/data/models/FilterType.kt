package com.syvevex.mobile.consumer.common.data.models

/**
 * Which screen a set of filters belongs to; each type keeps its own saved filters.
 */
enum class FilterType {
    /**
     * Each type keeps its own saved filters, keyed through getFiltersCacheKey.
     */
    LEADERBOARD,
    AFFILIATE,
    WORKOUTS,
    SHOWS,
    PROFILE
}
