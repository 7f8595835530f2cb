/*
 * Returns a cold flow that emits Loading, then reads the stored user id and fetches that user from
 * the injected repository. The Either reply becomes Success when it is Left and Error with its
 * message when it is Right, so Left is the success side here.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import org.koin.core.component.inject

class GetUserInfoUseCase : UseCase() {
    private val singletonProvider: SingletonProvider = SingletonProviderImpl.instance
    operator fun invoke(): Flow<Result> = flow {
        try {
            // Without a stored user id, the flow completes after Loading with no Success or Error
            // emitted.
            emit(Result.Loading)
            (singletonProvider as SingletonProviderImpl).getEncryptedKeyValueRepository().getUserId()
                ?.let { userId ->
                    when (val response = userRepository.getUser(userId)) {
                        is Either.Left -> emit(Result.Success(user = response.value))
                        is Either.Right -> emit(Result.Error(message = response.value.message))
                    }
                }
        } catch (e: Exception) {
            // An exception from reading the id or from the fetch becomes an Error with the
            // exception's text, which arrives after Loading.
            emit(Result.Error(message = e.toString()))
        }
    }

    /**
     * Koin resolves this lazily, on first access, which happens only once the flow is collected
     * and a user id exists.
     */
    private val userRepository: UserRepository by inject()
    sealed class Result {
        data object Loading : Result()
        data class Success(val user: User) : Result()
        data class Error(val message: String) : Result()
    }


}
