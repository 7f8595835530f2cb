/*
 * Reads the app options from the content repository and returns their benchmark details and
 * programmed benchmarks as Success, or Error when the repository answers with Right. Left carries
 * the options here.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.BenchmarkDetail
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.AppOptions.ProgrammedBenchmark
import com.syvevex.mobile.consumer.common.data.repositories.ContentRepository
import com.syvevex.mobile.consumer.common.data.repositories.ContentRepositoryImpl

class GetBenchmarkDetailUseCase : UseCase() {

    private val contentRepository: ContentRepository by lazy { ContentRepositoryImpl.instance }

    suspend operator fun invoke(): Result {
        // The false argument is passed as is; the call gives no sign of what it changes.
        return when (val response = contentRepository.getAppOptions(false)) {
            is Either.Right -> Result.Error
            is Either.Left -> Result.Success(
                benchmarkDetail = response.value.benchmarks,
                programmedBenchmarks = response.value.programmedBenchmarks
            )
        }
    }

    sealed class Result {

        object Error : Result()
        /**
         * The benchmark map may be null and is passed on unchanged, while the programmed benchmark
         * list is non-null.
         */
        data class Success(
            val benchmarkDetail: HashMap<String, BenchmarkDetail>?,
            val programmedBenchmarks: List<ProgrammedBenchmark>
        ) : Result()

    }

}
