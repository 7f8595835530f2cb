/*
 * Base for use cases that resolves dispatchers and cloud tools from Koin and sends errors to the
 * logger on the IO dispatcher.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.CloudTools
import com.syvevex.mobile.consumer.common.DispatcherProviderImpl
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

abstract class UseCase : KoinComponent {

    /**
     * Looked up from Koin on first access, not at construction.
     */
    internal val dispatchers by lazy { get<DispatcherProviderImpl>() }
    internal val cloudTools by lazy { get<CloudTools>() }

    suspend fun recordError(e: Exception, description: String) {
        // withContext waits for its child coroutine, so callers suspend until logging finishes.
        withContext(dispatchers.io) {
            async {
                cloudTools.errorLogger.recordError(description, e)
            }.start()
        }
    }
}
