package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.repositories.AuthRepositoryImpl
import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl
import org.koin.core.component.inject

/**
 * Holds an injected auth repository and the shared singleton provider, but declares no operations
 * of its own.
 */
public class LogoutUseCase: UseCase() {
    private val authRepository by inject<AuthRepositoryImpl>()
    private val singletonProvider: SingletonProvider = SingletonProviderImpl.instance
}
