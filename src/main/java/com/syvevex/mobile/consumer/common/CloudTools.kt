/*
 * Holds the lazily Koin-injected event bridge and passes itself to the error logger and analytics
 * helper it creates.
 */
package com.syvevex.mobile.consumer.common

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CloudTools : KoinComponent {
    val bridge: NativeEventBridge by inject()

    val errorLogger = ErrorLogger(this)

    val analytics = Analytics(this)
}
