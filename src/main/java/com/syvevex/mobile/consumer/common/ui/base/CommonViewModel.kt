/*
 * Base for the view models. It owns one coroutine scope on the main dispatcher and gives
 * subclasses injected dispatchers, plus shortcuts to error logging and analytics through cloud
 * tools. Subclasses start work with launch and pick a dispatcher for each call, so every job they
 * start shares this scope and cleanup can stop it.
 */
package com.syvevex.mobile.consumer.common.ui.base

import com.syvevex.mobile.consumer.common.CloudTools
import com.syvevex.mobile.consumer.common.DispatcherProviderImpl
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class CommonViewModel : PlatformViewModel(), KoinComponent {

    /**
     * SupervisorJob keeps a failing child from cancelling its siblings or the scope itself.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    // Resolved from the component's own Koin scope when it has one, otherwise from the root scope.
    internal val dispatchers by inject<DispatcherProviderImpl>()

    val cloudTools by inject<CloudTools>()

    open fun cleanup() {
        // Only the children are cancelled and the scope stays active, so launch still works after
        // cleanup.
        scope.coroutineContext.cancelChildren()
    }

    fun launch(
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit
    ): Job = scope.launch(dispatcher, block = block)

    fun recordError(message: String?, exception: Exception) {
        cloudTools.errorLogger.recordError(message, exception)
    }

    fun trackEvent(event: AnalyticsEvent) {
        cloudTools.analytics.logEvent(event)
    }

}
