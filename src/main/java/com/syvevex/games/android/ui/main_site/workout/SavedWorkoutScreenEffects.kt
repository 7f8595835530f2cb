/*
 * Holds two screen helpers: one sends a screen-view analytics event for the saved workouts screen,
 * and the other asks the view model to load its items.
 */
package com.syvevex.games.android.ui.main_site.workout

import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteSavedWorkoutsViewModel

internal fun trackSavedWorkoutsScreen(model: MainSiteSavedWorkoutsViewModel) {
  model.trackEvent(AnalyticsUtil.buildScreen(AnalyticsConstants.Screen.SAVED_WORKOUTS, null))
}

internal fun initializeSavedWorkouts(model: MainSiteSavedWorkoutsViewModel) {
  model.loadItems()
}
