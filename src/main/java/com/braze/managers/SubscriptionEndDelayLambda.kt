/*
 * A suspend function object that logs a fixed message with dustMessageManager as the log receiver
 * and then calls endSubscription, always in that order.
 */
package com.braze.managers

import com.braze.support.BrazeLogger.brazelog

internal class SubscriptionEndDelayLambda(private val dustMessageManager: DustMessageManager) :
    suspend () -> Unit {
    override suspend fun invoke() {
        dustMessageManager.brazelog { subscriptionEndMessage() }
        dustMessageManager.endSubscription()
    }

    companion object {
        private fun subscriptionEndMessage(): String = "Ending subscription on a delay"
    }
}
