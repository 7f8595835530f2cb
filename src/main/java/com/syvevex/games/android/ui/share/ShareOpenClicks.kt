/*
 * Builds click handlers that log the chosen share channel, then start an asynchronous capture via
 * the controller.
 */
package com.syvevex.games.android.ui.share

import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil

/**
 * Each click tracks first, then captures; the two handlers differ only in channel name and the
 * code given to androidContextAction.
 */
fun shareInstagramClick(
    eventTracker: EventTracker,
    activity: MainActivity,
    controller: CaptureController
) = {
    val tab = AnalyticsUtil.lastKnownTab
    eventTracker(AnalyticsUtil.buildOpenShareClicked("instagram"))
    controller.captureAsync(androidContextAction(activity, 1))
}

fun shareSystemClick(
    eventTracker: EventTracker,
    activity: MainActivity,
    controller: CaptureController
) = {
    val tab = AnalyticsUtil.lastKnownTab
    eventTracker(AnalyticsUtil.buildOpenShareClicked("system"))
    controller.captureAsync(androidContextAction(activity, 2))
}
