package com.syvevex.mobile.consumer.common.ui.home.base

import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants

/**
 * A contract for a ViewModel that is used within a section of the home screen.
 */
interface HomeSectionViewModel {
    val title: String
    val tracking: AnalyticsConstants.Component
    val position: Int

    /**
     * Has no default, so every section must implement it, even with nothing to release.
     */
    fun cleanup()

    /**
     * Reloads the section's content; a section whose content is handed to it has nothing to
     * reload.
     */
    fun refresh() {}
}
