/*
 * AnalyticsUtil keeps the last tracked tab as shared state that later events read.
 */
package com.syvevex.mobile.consumer.common.analytics

import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants.Tab
import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsUtilTest {
    @Test
    fun eventsWithoutATabTakeTheLastTrackedTab() {
        // Must come first: the share event below carries no tab of its own and takes this one.
        AnalyticsUtil.buildTab(Tab.ATHLETES)
        assertEquals("Athletes", AnalyticsUtil.buildOpenShareClicked("system").properties["tab"])
        assertEquals("Workout", AnalyticsUtil.buildScreen(AnalyticsConstants.Screen.SETTINGS, Tab.WORKOUT).properties["tab"])
    }
}
