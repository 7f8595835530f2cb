/*
 * Save-button click action for a WOD card. It toggles the saved state and logs a bookmarked tap
 * event, and does nothing while the card is saving.
 */
package com.syvevex.games.android.ui.home.layouts

import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.ui.home.base.HomeStoriesSectionViewModel

class CardActionRowLayoutSaveClickAction : Function0<Unit> {
  private val position: Int

  private val card: HomeCard

  private val viewModel: HomeStoriesSectionViewModel

  private val toggleWorkoutSaveStatus: () -> Unit

  constructor(
    card: HomeCard,
    toggleWorkoutSaveStatus: () -> Unit,
    viewModel: HomeStoriesSectionViewModel,
    position: Int
  ) : super() {
    this.card = card
    this.toggleWorkoutSaveStatus = toggleWorkoutSaveStatus
    this.viewModel = viewModel
    this.position = position
  }

  override fun invoke(): Unit {
    // While card.saving is true, neither the toggle nor the analytics event runs, so repeated taps
    // have no effect.
    if (!card.saving) {
      // The toggle runs first, and then the event is built from the same card and position.
      toggleWorkoutSaveStatus.invoke()
      val event: AnalyticsEvent = AnalyticsUtil.buildEventFromHomeCardTapAction(
          AnalyticsConstants.EventName.FEED_CARD_TAPPED, card, position, "bookmarked")
      // The event goes through the view model's trackEvent rather than being sent here.
      viewModel.trackEvent(event)
    }
  }
}
