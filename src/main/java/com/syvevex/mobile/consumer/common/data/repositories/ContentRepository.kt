/*
 * Declares the content calls, each a suspend call returning Either. In ContentRepositoryImpl, a
 * true forceNetwork or forced skips the cached copy and fetches again. Calls without such a flag
 * read the cache first, except getBrazeNotificationAttributes, which is never cached. Partners and
 * stage watch data are derived from the app options or the stage landing.
 */
package com.syvevex.mobile.consumer.common.data.repositories

import com.syvevex.mobile.consumer.common.data.models.ApiError
import com.syvevex.mobile.consumer.common.data.models.AppOptions
import com.syvevex.mobile.consumer.common.data.models.BrazeNotificationAttributes
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.HomeCards
import com.syvevex.mobile.consumer.common.data.models.HomePartner
import com.syvevex.mobile.consumer.common.data.models.LeaderboardSponsor
import com.syvevex.mobile.consumer.common.data.models.StageSchedule
import com.syvevex.mobile.consumer.common.data.models.StageWatch
import com.syvevex.mobile.consumer.common.data.models.Video
import com.syvevex.mobile.consumer.common.network.responses.StageLandingResponse
import kotlinx.serialization.json.JsonObject
import org.koin.core.component.KoinComponent

/**
 * CMS content (app options, home feed, articles, featured athletes, stages and their schedules and
 * watch tabs), videos and the static app files, with in-memory caches. Left holds the result, Right
 * the error.
 */
interface ContentRepository : KoinComponent {
    suspend fun getAppOptions(forceNetwork: Boolean): Either<AppOptions, ApiError>
    /**
     * The four paging keys together name one page of cards; pass the current AppOptions to avoid a
     * second request, or null to have them loaded first.
     */
    suspend fun getHomeSectionContent(
        forced: Boolean,
        appOptions: AppOptions?,
        articleLastEvaluatedKeyId: String?,
        articleLastSort: String?,
        wodLastEvaluatedKeyId: String?,
        wodLastSort: String?
    ): Either<HomeCards, ApiError>
    suspend fun getHomePartners(forceNetwork: Boolean): Either<HomePartner, ApiError>
    suspend fun getArticle(fullPath: String): Either<JsonObject, ApiError>
    /**
     * By default a fresh cached copy is returned if one exists.
     */
    suspend fun getFeaturedAthletes(forceNetwork: Boolean = false): Either<JsonObject, ApiError>
    suspend fun getStageLanding(forceNetwork: Boolean): Either<List<StageLandingResponse.Stage>, ApiError>
    suspend fun getStageSchedules(stageId: String, forceNetwork: Boolean): Either<List<StageSchedule>, ApiError>
    suspend fun getStageWatch(stageId: String): Either<StageWatch, ApiError>
    /**
     * The order of the ids is part of the cache key, so the same ids in another order are fetched
     * again.
     */
    suspend fun getStageVideo(videoIds: ArrayList<String>): Either<List<Video>, ApiError>
    suspend fun getYoutubeVideo(videoId: String): Either<Video, ApiError>
    suspend fun getLeaderboardSponsors(forceNetwork: Boolean): Either<List<LeaderboardSponsor>, ApiError>
    suspend fun getBrazeNotificationAttributes(): Either<BrazeNotificationAttributes, ApiError>
}
