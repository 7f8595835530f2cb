package com.syvevex.mobile.consumer.common.data.models

/**
 * The tabs of a competition stage detail.
 */
enum class CompetitionsTab {
    /**
     * Declaration order sets each tab's ordinal.
     */
    SCHEDULE,
    LEADERBOARD,
    MY_STAGE,
    WATCH,
    MY_EVENT,
}
