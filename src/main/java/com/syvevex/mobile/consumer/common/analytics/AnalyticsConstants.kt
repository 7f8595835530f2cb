/*
 * Groups the fixed values that AnalyticsUtil puts into event names and properties; each enum maps
 * a constant to the exact text sent. The casing differs by group. Tabs, screens, event names,
 * components and actions use title case, while bookmark, toggle and trigger values are lowercase.
 * Changing a string changes what the tracking side receives.
 */
package com.syvevex.mobile.consumer.common.analytics

/**
 * Names and values sent with analytics events. Each entry carries the text that is tracked.
 */
object AnalyticsConstants {
    /**
     * AnalyticsUtil writes a tab's value as both screen_name and tab in a tab view. It also
     * remembers that tab for later events that carry no tab of their own.
     */
    enum class Tab(val trackingValue: String) {
        HOME("Home"),
        COMPETITIONS("Competitions"),
        ATHLETES("Athletes"),
        PROGRESS("Progress"),
        WORKOUT("Workout"),
    }

    enum class Screen(val trackingValue: String) {
        BENCHMARKS_SCREEN("Benchmarks Screen"),
        COMPETITION_STAGES("Competition Stages"),
        COMPETITION_STAGE_WATCH("Competition Stage Watch"),
        COMPETITION_WORKOUTS("Competition Workouts"),
        SAVED_WORKOUTS("Saved Workouts"),
        SETTINGS("Settings"),
    }

    enum class EventName(val trackingValue: String) {
        EDIT_SCORE_CLICKED("Edit Score Clicked"),
        EDIT_SCORE_SAVED("Edit Score Saved"),
        LOG_SCORE_CLICKED("Log Score Clicked"),
        LOG_SCORE_SAVED("Log Score Saved"),
        FEED_CARD_TAPPED("Feed Card Tapped"),
        WORKOUT_DESCRIPTION_CLICKED("Workout Description Clicked"),
    }

    enum class Component(val trackingValue: String) {
        MY_RANKINGS("My Rankings"),
        MY_SCORES("My Scores"),
        PARTNERS("Partners"),
        PARTNER_MODULE("Partner Module"),
    }

    enum class Action(val trackingValue: String) {
        /**
         * The feed card event name is built from this text; for example, CLICKED gives "Feed Card
         * Clicked".
         */
        CLICKED("Clicked"),
        SHARED("Shared"),
    }

    enum class WorkoutBookmark(val trackingValue: String) {
        SAVED("saved"),
        UNSAVED("unsaved"),
    }

    enum class ToggleDirection(val trackingValue: String) {
        BACKWARD("backward"),
        FORWARD("forward"),
    }

    /**
     * How a day change was triggered.
     */
    enum class TriggerMethod(val trackingValue: String) {
        BUTTON("button"),
    }
}
