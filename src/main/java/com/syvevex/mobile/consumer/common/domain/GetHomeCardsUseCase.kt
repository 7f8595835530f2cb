/*
 * Fetches the home section content from the content repository and turns its Either outcome into a
 * Success carrying the HomeCards or a bare Error. The six arguments pass straight through to the
 * repository, and the caller gets back a Result without ever seeing the Either.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.AppOptions
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.HomeCards
import com.syvevex.mobile.consumer.common.data.repositories.ContentRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.inject

class GetHomeCardsUseCase : UseCase() {

    /**
     * Error carries no detail, so callers learn only that the load failed.
     */
    sealed class Result {
        data class Success(val cardData: HomeCards) : Result()
        object Error : Result()
    }

    private val contentRepository: ContentRepository by inject()

    suspend operator fun invoke(
        ignoreAppOptions: Boolean,
        appOptions: AppOptions?,
        articleLastEvaluatedKeyId: String?,
        articleLastEvaluatedSort: String?,
        wodLastEvaluatedKeyId: String?,
        wodLastEvaluatedSort: String?
    ) = coroutineScope {
        val combinedAsync = async {
            contentRepository.getHomeSectionContent(
                ignoreAppOptions,
                appOptions,
                articleLastEvaluatedKeyId,
                articleLastEvaluatedSort,
                wodLastEvaluatedKeyId,
                wodLastEvaluatedSort
            )
        }
        // Left is read as the loaded cards and Right as failure, and the Right value is dropped.
        when (val result = combinedAsync.await()) {
            is Either.Left -> Result.Success(result.value)
            is Either.Right -> Result.Error
        }
    }

}
