/*
 * Turns a Throwable into an ErrorEvent and posts it on the bridge, skipping coroutine
 * cancellations.
 */
package com.syvevex.mobile.consumer.common

import com.syvevex.mobile.consumer.common.data.models.ApiError
import java.util.concurrent.CancellationException

class ErrorLogger(private val tools: CloudTools) {
    fun recordError(description: String? = null, error: Throwable) {
        // The exception's class name becomes the domain; a class with no simple name, such as an
        // anonymous one, falls back to UNKNOWN.
        val domain = error::class.simpleName ?: "UNKNOWN"
        val info = linkedMapOf<String, String>()
        error.message?.also { info["error"] = it }
        // Only ApiError supplies a code and payload; every other error uses -1.
        val code = if (error is ApiError) {
            info["payload"] = error.payload.toString()
            error.code
        } else -1

        description?.also { info["description"] = it }

        // Do not log cancellation
        if (error is CancellationException)
            return

        tools.bridge.postEvent(
            BridgeEvent.ErrorEvent(description, domain, code, info, error)
        )
    }
}
