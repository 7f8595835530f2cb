/*
 * Keeps a notification-requested flag as one boolean under a fixed key in the regular key-value
 * repository, shared by the reader and the writer.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl

internal class NotificationRequestedUseCase: UseCase() {

    private val singletonProvider: SingletonProvider = SingletonProviderImpl.instance

    suspend fun getValue(): Boolean {
        // A key that was never set reads as false.
        return singletonProvider.getRegularKeyValueRepository().getBoolean("KEY_NOTIFICATION_REQUESTED") ?: false
    }

    suspend operator fun invoke(value: Boolean) {
        singletonProvider.getRegularKeyValueRepository().setBoolean("KEY_NOTIFICATION_REQUESTED", value)
    }

}
