/*
 * Sends a list of benchmarks to the user repository for the user ID held in the encrypted
 * key-value store, and reduces the outcome to a two-case Result.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Benchmark
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl
import org.koin.core.component.inject

class UpdateBenchmarksUseCase(
    val singletonProvider: SingletonProvider = SingletonProviderImpl.instance
) : UseCase() {
    companion object
    private val userRepository: UserRepository by inject()

    suspend fun updateBenchmark(benchmarks: List<Benchmark>): Result {
        // A missing user ID yields Error without any repository call.
        return singletonProvider.getEncryptedKeyValueRepository().getUserId()?.let { userId ->
            when (val apiResponse = userRepository.updateBenchmarks(userId, benchmarks)) {
                is Either.Left -> Result.Success(apiResponse.value)
                is Either.Right -> Result.Error
            }
        } ?: Result.Error
    }

    sealed class Result {
        data class Success(val benchmarks: List<Benchmark>): Result()
        data object Error: Result()
    }
}
