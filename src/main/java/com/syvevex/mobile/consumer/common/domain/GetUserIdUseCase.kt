/*
 * Reads the stored user id from the encrypted key-value repository, which it reaches through the
 * shared singleton provider, and passes the nullable value straight back.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl

internal class GetUserIdUseCase : UseCase() {
    private val singletonProvider: SingletonProvider = SingletonProviderImpl.instance
    suspend operator fun invoke(): String? {
        return (singletonProvider as SingletonProviderImpl).getEncryptedKeyValueRepository().getUserId()
    }
}
