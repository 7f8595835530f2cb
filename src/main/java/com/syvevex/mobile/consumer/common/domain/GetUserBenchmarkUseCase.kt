/*
 * Loads a user's benchmarks through the repository and maps the Either response to a Result.
 * Either.Left becomes Success holding the benchmark list, and Either.Right becomes Error carrying
 * only the failure's message string.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.UserBenchmark
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import org.koin.core.component.inject

class GetUserBenchmarkUseCase : UseCase() {

    sealed class Result {
        data class Success(val benchmarks: List<UserBenchmark>) : Result()
        data class Error(val message: String) : Result()
    }

    private val userRepository: UserRepository by inject()

    suspend operator fun invoke(userId: String): Result {
        return when (val response = userRepository.getUserBenchmark(userId)) {
            is Either.Left -> Result.Success(response.value)
            is Either.Right -> Result.Error(response.value.message)
        }
    }
}
