package com.syvevex.mobile.consumer.common.ui.routing

/**
 * The bottom navigation tabs, each with its own router. The slug is the "context" value that deep
 * links carry to say which tab opened them.
 */
enum class BottomNavTab(val slug: String) {
    HOME("home"),
    /**
     * The slug is "competition", singular, so a context of "competitions" finds no tab.
     */
    COMPETITIONS("competition"),
    ATHLETES("athletes"),
    PROGRESS("progress"),
    FITNESS("fitness");

    companion object {
        /**
         * The tab whose slug is the given context, or null for an unknown or empty one.
         */
        fun fromValue(value: String?): BottomNavTab? = entries.firstOrNull { it.slug == value }
    }
}
