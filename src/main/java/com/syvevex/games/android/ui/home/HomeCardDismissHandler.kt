/*
 * Dismiss callback that calls onDismissed only when the card's index is above zero; the card
 * argument is ignored.
 */
package com.syvevex.games.android.ui.home

import com.syvevex.mobile.consumer.common.data.models.HomeCard

internal class HomeCardDismissHandler(
    private val index: Int,
    private val onDismissed: () -> Unit
) : Function1<HomeCard, Unit> {
    override fun invoke(it: HomeCard) {

        if (index > 0) {
            onDismissed()
        }
    }
}
