/*
 * Wraps one affiliates repository call for the home cards and maps its Either result to this
 * class's own Result, so callers branch only on Success or Error.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.AppOptions
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.HomeCards
import com.syvevex.mobile.consumer.common.data.repositories.AffiliatesRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.inject

/**
 * Loads the home cards from the affiliates repository for one feed group, paging with
 * feedEntryId.
 */
class GetHomeCardsWithActivityUseCase : UseCase() {

    sealed class Result {
        data class Success(val cardData: HomeCards) : Result()
        object Error : Result()
    }

    /**
     * Resolved through Koin on first access, not at construction.
     */
    private val affiliatesRepository: AffiliatesRepository by inject()

    suspend operator fun invoke(feedGroupId: Int, feedEntryId: String?, appOptions: AppOptions?) = coroutineScope {
        val homeCardsAsync = async {
            affiliatesRepository.getHomeSectionContent(feedGroupId, feedEntryId,appOptions)
        }
        // Awaited straight away, so the caller suspends until the repository answers. Left yields
        // Success with the cards, and Right yields Error.
        when (val result = homeCardsAsync.await()) {
            is Either.Left -> Result.Success(result.value)
            is Either.Right -> Result.Error
        }
    }
}
