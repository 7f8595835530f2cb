package com.syvevex.mobile.consumer.common.analytics

import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants.Action
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants.EventName
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants.Screen
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants.Tab
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants.ToggleDirection
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants.TriggerMethod
import com.syvevex.mobile.consumer.common.data.models.CTA
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.data.models.Stage

/**
 * Builds the analytics events the app sends. Screen views are named "Screen View" and carry the
 * screen in "screen_name"; the tab goes in "tab".
 */
object AnalyticsUtil {
    /**
     * The tab of the last tracked tab view; events sent without a tab of their own fall back to it.
     */
    @JvmField
    var lastKnownTab: Tab? = null

    /**
     * Puts the tab, or the last known tab when none is given, into the properties.
     */
    @JvmStatic
    fun setTabInProps(tab: Tab?, props: MutableMap<String, in String>) {
        (tab ?: lastKnownTab)?.let { props["tab"] = it.trackingValue }
    }

    /**
     * This also sets lastKnownTab, so events without a tab of their own carry this tab until
     * another tab view is built.
     */
    @JvmStatic
    fun buildTab(tab: Tab): AnalyticsEvent {
        lastKnownTab = tab
        return AnalyticsEvent(SCREEN_VIEW, mapOf("screen_name" to tab.trackingValue, "tab" to tab.trackingValue), true)
    }

    @JvmStatic
    fun buildScreen(screen: Screen, tab: Tab?): AnalyticsEvent {
        // A LinkedHashMap is mutable, which setTabInProps requires, and it keeps the properties in
        // insertion order.
        val props = linkedMapOf("screen_name" to screen.trackingValue)
        setTabInProps(tab, props)
        return AnalyticsEvent(SCREEN_VIEW, props, true)
    }

    @JvmStatic
    fun buildScreenCompetitionStage(screen: Screen, stage: Stage, tab: Tab?): AnalyticsEvent {
        val props = linkedMapOf("screen_name" to screen.trackingValue, "stage_id" to stage.id, "stage_name" to stage.name)
        setTabInProps(tab, props)
        return AnalyticsEvent(SCREEN_VIEW, props, true)
    }

    /**
     * The event carries only the benchmark title besides the event name.
     */
    @JvmStatic
    fun buildBenchmarkItemClicked(eventName: EventName, title: String?): AnalyticsEvent =
        AnalyticsEvent(eventName.trackingValue, mapOf("benchmark_name" to title.orEmpty()), false)

    @JvmStatic
    fun buildMainSiteWorkoutDayChanged(direction: ToggleDirection, method: TriggerMethod): AnalyticsEvent {
        val props = linkedMapOf("direction" to direction.trackingValue, "trigger_method" to method.trackingValue)
        // The tab is fixed to Workout, so lastKnownTab never applies to this event.
        setTabInProps(Tab.WORKOUT, props)
        return AnalyticsEvent("Workout Day Changed", props, false)
    }

    @JvmStatic
    fun buildOpenShareClicked(destination: String): AnalyticsEvent {
        val props = linkedMapOf("share_destination" to destination)
        // With no tab given, this uses lastKnownTab. The tab property is left out when no tab view
        // has been built yet.
        setTabInProps(null, props)
        return AnalyticsEvent("Open Share Clicked", props, false)
    }

    /**
     * A card action: the CTA that was clicked (left) or the destination it was shared to (right).
     */
    @JvmStatic
    fun buildEventFromHomeCardAction(action: Action, card: HomeCard, target: Either<CTA, String>? = null): AnalyticsEvent {
        val props = homeCardProps(card)
        // A null target sends only the card properties. For example, Action.SHARED with a Right
        // target gives "Feed Card Shared" with share_destination.
        when (target) {
            is Either.Left -> props["cta_text"] = target.value.text
            is Either.Right -> props["share_destination"] = target.value
            null -> Unit
        }
        return AnalyticsEvent("Feed Card ${action.trackingValue}", props, false)
    }

    @JvmStatic
    fun buildEventFromHomeCardTapAction(eventName: EventName, card: HomeCard, position: Int, action: String): AnalyticsEvent {
        val props = homeCardProps(card)
        props["card_position"] = position.toString()
        props["action"] = action
        return AnalyticsEvent(eventName.trackingValue, props, false)
    }

    /**
     * Each call builds a new map, so a caller's extra keys never leak into other events. A null
     * title is sent as "".
     */
    private fun homeCardProps(card: HomeCard): LinkedHashMap<String, String> {
        val props = linkedMapOf("card_id" to card.id, "card_title" to card.title.orEmpty())
        setTabInProps(Tab.HOME, props)
        return props
    }

    private const val SCREEN_VIEW = "Screen View"
}
