/*
 * Stores a code verifier in the encrypted key-value repository taken from the shared singleton
 * provider. It reports Success once the write returns.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.repositories.EncryptedKeyValueRepositoryImpl
import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl

class SetCodeVerifierUseCase : UseCase() {
    /**
     * The provider is read once when the use case is built, not injected through Koin like the
     * search use cases.
     */
    private val singletonProvider: SingletonProvider = SingletonProviderImpl.instance

    suspend operator fun invoke(param: Param): Result {
        (singletonProvider.getEncryptedKeyValueRepository() as EncryptedKeyValueRepositoryImpl).setCodeVerifier(param.verifier)
        return Result.Success
    }

    /**
     * run wraps the raw string in a Param, so both entry points store the same value.
     */
    suspend fun run(params: String): Result = invoke(Param(params))

    data class Param(val verifier: String)

    sealed interface Result {
        data object Success : Result
    }
}
