package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.repositories.AuthRepositoryImpl
import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl
import org.koin.core.component.inject

/**
 * Ends the session at the auth server and clears the stored session keys.
 */
public class LogoutUseCase: UseCase() {
    private val authRepository by inject<AuthRepositoryImpl>()
    private val singletonProvider: SingletonProvider = SingletonProviderImpl.instance

    /**
     * The stored keys are cleared whatever the server answers, so a failed call still signs out.
     */
    suspend fun run(params: Unit) {
        val repository = singletonProvider.getEncryptedKeyValueRepository()
        repository.getAccessToken()?.let { authRepository.logout(it) }
        repository.clearAuthKeys()
    }
}
