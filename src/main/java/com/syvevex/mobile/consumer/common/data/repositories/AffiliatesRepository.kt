package com.syvevex.mobile.consumer.common.data.repositories

import com.syvevex.mobile.consumer.common.data.models.ActivityFeedGroup
import com.syvevex.mobile.consumer.common.data.models.ApiError
import com.syvevex.mobile.consumer.common.data.models.AppOptions
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.HomeCards
import com.syvevex.mobile.consumer.common.domain.UseCase
import com.syvevex.mobile.consumer.common.network.api.AffiliatesApi
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import org.koin.core.component.inject

class AffiliatesRepository : UseCase() {
    private val affiliatesApi: AffiliatesApi by inject()
    private val strings: LocalizedString by inject()
    private val contentRepository: ContentRepository by inject()

    suspend fun getAvailableFeedGroup(group: String): List<ActivityFeedGroup>? {
        // Left carries the feed groups and Right the failure. Any failure is collapsed to null, so
        // callers can't tell an error apart from no data.
        return when (val it = affiliatesApi.getAvailableFeedGroup(group)) {
            is Either.Left -> {
                it.value
            }

            is Either.Right -> {
                null
            }
        }
    }

    /**
     * One page of a feed group's activities as home cards; idLt asks for the page below that id.
     * Without app options they are loaded first, since the cards are built with them.
     */
    suspend fun getHomeSectionContent(groupId: Int, idLt: String?, appOptions: AppOptions?): Either<HomeCards, ApiError> {
        val options = appOptions ?: when (val result = contentRepository.getAppOptions(false)) {
            is Either.Left -> result.value
            is Either.Right -> return result
        }
        return affiliatesApi.getUserHomeActivityFeed(groupId, idLt, strings, options)
    }
}
