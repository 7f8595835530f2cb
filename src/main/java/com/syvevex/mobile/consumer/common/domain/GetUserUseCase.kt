/*
 * Fetches a user by the given id from the injected repository. It then reduces the Either reply to
 * a Result: Left yields Success with the user, and Right collapses to a bare Error.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository

import org.koin.core.component.inject

internal class GetUserUseCase : UseCase() {
    private val userRepository: UserRepository by inject()

    suspend operator fun invoke(args: String): Result {
        return userRepository.getUser(args).run {
            when (this) {
                is Either.Left -> {
                    val user: User = value
                    Result.Success(user = user)
                }

                is Either.Right -> Result.Error
            }
        }
    }

    sealed class Result {
        data class Success(val user: User) : Result()
        /**
         * Carries no detail, so callers cannot tell failure causes apart.
         */
        object Error : Result()
    }

}
