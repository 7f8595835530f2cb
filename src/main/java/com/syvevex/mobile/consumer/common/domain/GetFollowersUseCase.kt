/*
 * Looks up a list of users for the user whose id is stored in the encrypted key-value repository,
 * which it reaches through the singleton provider. It passes that id to the injected user
 * repository's getFollowing and wraps the outcome in the nested Result type, so callers never see
 * Either.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.UserModel
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl
import org.koin.core.component.inject

class GetFollowersUseCase(
    private val singletonProvider: SingletonProvider = SingletonProviderImpl.instance,
) : UseCase() {
    /**
     * Koin resolves this lazily on first access, and inject() requires UseCase to be a
     * KoinComponent.
     */
    private val userRepository: UserRepository by inject()

    sealed class Result {
        data class Success(val followers: List<UserModel>): Result()
        data object Error: Result()
    }

    suspend operator fun invoke() : Result {
        // If no user id is stored, the call returns Error before any repository request is made.
        val userId = singletonProvider.getEncryptedKeyValueRepository().getUserId() ?: return Result.Error
        // Either.Left carries the user list and becomes Success. Either.Right becomes Error, and
        // whatever it held is dropped.
        return when (val response = userRepository.getFollowing(userId)) {
            is Either.Left -> Result.Success(response.value)
            is Either.Right -> Result.Error
        }
    }
}
