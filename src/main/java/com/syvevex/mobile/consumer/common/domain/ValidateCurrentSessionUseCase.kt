package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl

class ValidateCurrentSessionUseCase(
  private val singletonProvider: SingletonProviderImpl = SingletonProviderImpl.instance
) : UseCase() {

  companion object {
    // HTTP status codes that mean the session is no longer authenticated
    @JvmField
    val NOT_AUTHED_CODES = listOf(400, 401)
  }

  /**
   * Created on first access, so the repository is fetched only when a session check actually needs
   * it, not at construction.
   */
  private val authRepository by lazy {
    singletonProvider.authRepositoryInitializer.getOrCreate(this)
  }
}
