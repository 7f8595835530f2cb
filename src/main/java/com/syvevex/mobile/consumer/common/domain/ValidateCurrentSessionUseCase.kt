package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.repositories.AuthRepositoryImpl
import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl
import org.koin.core.component.inject

class ValidateCurrentSessionUseCase(
  private val singletonProvider: SingletonProvider = SingletonProviderImpl.instance
) : UseCase() {

  companion object {
    // HTTP status codes that mean the session is no longer authenticated
    @JvmField
    val NOT_AUTHED_CODES = listOf(400, 401)
  }

  /**
   * Resolved on first access, so the repository is fetched only when a session check actually needs
   * it, not at construction.
   */
  private val authRepository by inject<AuthRepositoryImpl>()
}
