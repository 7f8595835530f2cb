package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.AppOptions
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.ContentRepository
import org.koin.core.component.inject

/**
 * The app options from the CMS (partners, benchmarks, watch data, app title, feeds).
 */
class GetAppOptionsUseCase : UseCase() {
    internal val contentRepository: ContentRepository by inject()

    /**
     * forceRefresh skips the repository's cached options.
     */
    suspend operator fun invoke(forceRefresh: Boolean = false): Result =
        when (val result = contentRepository.getAppOptions(forceRefresh)) {
            is Either.Left -> Result.Success(data = result.value)
            is Either.Right -> Result.Error
        }

    sealed class Result {
        data class Success(val data: AppOptions) : Result()
        object Error : Result()
    }
}
