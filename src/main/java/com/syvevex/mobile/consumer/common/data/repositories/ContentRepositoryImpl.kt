/*
 * Serves ContentRepository from api and gamesApi. Each successful Left result goes into an
 * expiring in-memory cache, and a fresh cached value is returned before any request when the call
 * allows it. Errors are passed through and never cached, so the next call retries. Partners are
 * cut from the app options, and a stage's watch URL is looked up through the stage landing or the
 * app options, so those calls can make two requests in a row.
 */
package com.syvevex.mobile.consumer.common.data.repositories

import com.syvevex.mobile.consumer.common.data.models.ApiError
import com.syvevex.mobile.consumer.common.data.models.AppOptions
import com.syvevex.mobile.consumer.common.data.models.BrazeNotificationAttributes
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.Either.Left
import com.syvevex.mobile.consumer.common.data.models.Either.Right
import com.syvevex.mobile.consumer.common.data.models.HomeCards
import com.syvevex.mobile.consumer.common.data.models.HomePartner
import com.syvevex.mobile.consumer.common.data.models.LeaderboardSponsor
import com.syvevex.mobile.consumer.common.data.models.StageSchedule
import com.syvevex.mobile.consumer.common.data.models.StageWatch
import com.syvevex.mobile.consumer.common.data.models.Video
import com.syvevex.mobile.consumer.common.domain.UseCase
import com.syvevex.mobile.consumer.common.network.api.CrossFitApi
import com.syvevex.mobile.consumer.common.network.api.GamesApi
import com.syvevex.mobile.consumer.common.network.responses.StageLandingResponse
import io.github.reactivecircus.cache4k.Cache
import kotlinx.serialization.json.JsonObject
import org.koin.core.component.inject
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes

/**
 * The caches are public so that clearing the public cached data can drop them all.
 */
class ContentRepositoryImpl : UseCase(), ContentRepository {

    val api by inject<CrossFitApi>()
    private val gamesApi by inject<GamesApi>()

    // The single-value caches keep their one entry under the key Unit.
    val appOptionsCache = Cache.Builder<Unit, AppOptions>()
        .expireAfterWrite(1.hours)
        .build()
    /**
     * Keyed by the four paging keys joined with dashes, so each page of cards is a separate entry
     * that lives five minutes.
     */
    val homeCardsCache = Cache.Builder<String, HomeCards>()
        .expireAfterWrite(5.minutes)
        .build()
    val homePartnerCache = Cache.Builder<Unit, HomePartner>()
        .expireAfterWrite(1.hours)
        .build()
    /**
     * Holds at most 20 articles by path; beyond that, cache4k evicts the least recently used
     * entry.
     */
    val articleCache = Cache.Builder<String, JsonObject>()
        .expireAfterWrite(10.minutes)
        .maximumCacheSize(20L)
        .build()
    val featuredAthletesCache = Cache.Builder<Unit, JsonObject>()
        .expireAfterWrite(10.minutes)
        .build()
    val stageLandingCache = Cache.Builder<Unit, List<StageLandingResponse.Stage>>()
        .expireAfterWrite(10.minutes)
        .build()
    val leaderboardSponsorsCache = Cache.Builder<Unit, List<LeaderboardSponsor>>()
        .expireAfterWrite(1.hours)
        .build()
    /**
     * One entry per stage id.
     */
    val stageScheduleCache = Cache.Builder<String, List<StageSchedule>>()
        .expireAfterWrite(5.minutes)
        .build()
    val stageWatchCache = Cache.Builder<String, StageWatch>()
        .expireAfterWrite(5.minutes)
        .build()
    val stageVideoCache = Cache.Builder<String, List<Video>>()
        .expireAfterWrite(5.minutes)
        .build()
    /**
     * Holds at most 50 videos by id, with the same eviction as the article cache.
     */
    val youtubeVideoCache = Cache.Builder<String, Video>()
        .expireAfterWrite(5.minutes)
        .maximumCacheSize(50L)
        .build()

    /**
     * A fresh entry is returned unless forceNetwork is set. Only a Left is stored, so a failed
     * forced fetch leaves any older entry in place.
     */
    override suspend fun getAppOptions(forceNetwork: Boolean): Either<AppOptions, ApiError> {
        if (!forceNetwork) {
            appOptionsCache.get(Unit)?.let { return Left(it) }
        }
        return api.getAppOptions().also {
            if (it is Left) appOptionsCache.put(Unit, it.value)
        }
    }

    /**
     * Empty paging keys ask for the first page. Without app options they are loaded first, since
     * the cards are built with them.
     */
    override suspend fun getHomeSectionContent(
        forced: Boolean,
        appOptions: AppOptions?,
        articleLastEvaluatedKeyId: String?,
        articleLastSort: String?,
        wodLastEvaluatedKeyId: String?,
        wodLastSort: String?
    ): Either<HomeCards, ApiError> {
        // Nulls print as "null", so all-null keys give "null-null-null-null" while empty strings
        // give "---". These are cached apart, although both send empty keys below.
        val key = "$articleLastEvaluatedKeyId-$articleLastSort-$wodLastEvaluatedKeyId-$wodLastSort"
        // Drops every cached page, not only this key.
        if (forced) homeCardsCache.invalidateAll()
        homeCardsCache.get(key)?.let { return Left(it) }
        // Options the caller didn't pass are fetched, and forced forces that fetch too; an error
        // there is returned as is, and no cards are requested.
        val options = appOptions ?: when (val result = getAppOptions(forced)) {
            is Left -> result.value
            is Right -> return result
        }
        return api.getHomeContentCards(
            options,
            articleLastEvaluatedKeyId.orEmpty(),
            articleLastSort.orEmpty(),
            wodLastEvaluatedKeyId.orEmpty(),
            wodLastSort.orEmpty()
        ).also {
            if (it is Left) homeCardsCache.put(key, it.value)
        }
    }

    /**
     * The partners are part of the app options.
     */
    override suspend fun getHomePartners(forceNetwork: Boolean): Either<HomePartner, ApiError> {
        if (!forceNetwork) {
            homePartnerCache.get(Unit)?.let { return Left(it) }
        }
        // With forceNetwork this also refetches the app options and refreshes their cache; the
        // partner entry is stored only on success.
        return when (val result = getAppOptions(forceNetwork)) {
            is Left -> Left(result.value.partner.also { homePartnerCache.put(Unit, it) })
            is Right -> result
        }
    }

    override suspend fun getArticle(fullPath: String): Either<JsonObject, ApiError> {
        // There is no force flag: a cached article is served until it expires after ten minutes or
        // is evicted.
        articleCache.get(fullPath)?.let { return Left(it) }
        return api.getArticle(fullPath).also {
            if (it is Left) articleCache.put(fullPath, it.value)
        }
    }

    override suspend fun getFeaturedAthletes(forceNetwork: Boolean): Either<JsonObject, ApiError> {
        if (!forceNetwork) {
            featuredAthletesCache.get(Unit)?.let { return Left(it) }
        }
        return api.getFeaturedAthletes().also {
            if (it is Left) featuredAthletesCache.put(Unit, it.value)
        }
    }

    override suspend fun getStageLanding(forceNetwork: Boolean): Either<List<StageLandingResponse.Stage>, ApiError> {
        if (!forceNetwork) {
            stageLandingCache.get(Unit)?.let { return Left(it) }
        }
        return api.getStageLanding().also {
            if (it is Left) stageLandingCache.put(Unit, it.value)
        }
    }

    override suspend fun getStageSchedules(stageId: String, forceNetwork: Boolean): Either<List<StageSchedule>, ApiError> {
        if (!forceNetwork) {
            stageScheduleCache.get(stageId)?.let { return Left(it) }
        }
        return api.getStageSchedules(stageId).also {
            if (it is Left) stageScheduleCache.put(stageId, it.value)
        }
    }

    /**
     * The stage's player URL comes from the stage landing, or else from the app options' watch
     * data; a stage with neither has no watch tab.
     */
    override suspend fun getStageWatch(stageId: String): Either<StageWatch, ApiError> {
        stageWatchCache.get(stageId)?.let { return Left(it) }
        // Each lookup uses the cached landing or options while they are fresh, and an error from
        // either counts as no data. Example: a stage missing from the landing but present in the
        // options' watchData uses that URL; a stage missing from both returns the 404 error
        // without a request.
        val url = (getStageLanding(false) as? Left)?.value?.firstOrNull { it.id == stageId }?.watchData
            ?: (getAppOptions(false) as? Left)?.value?.watchData?.get(stageId)
            ?: return Right(ApiError(404, "no watch data for stage $stageId"))
        return api.getStageWatch(url).also {
            if (it is Left) stageWatchCache.put(stageId, it.value)
        }
    }

    override suspend fun getStageVideo(videoIds: ArrayList<String>): Either<List<Video>, ApiError> {
        // The ids are joined in order: ["a","b"] gives key "a,b", so ["b","a"] is a separate
        // entry.
        val key = videoIds.joinToString(",")
        stageVideoCache.get(key)?.let { return Left(it) }
        return api.getVideos(videoIds).also {
            if (it is Left) stageVideoCache.put(key, it.value)
        }
    }

    override suspend fun getYoutubeVideo(videoId: String): Either<Video, ApiError> {
        youtubeVideoCache.get(videoId)?.let { return Left(it) }
        return api.getYoutubeVideo(videoId).also {
            if (it is Left) youtubeVideoCache.put(videoId, it.value)
        }
    }

    override suspend fun getLeaderboardSponsors(forceNetwork: Boolean): Either<List<LeaderboardSponsor>, ApiError> {
        if (!forceNetwork) {
            leaderboardSponsorsCache.get(Unit)?.let { return Left(it) }
        }
        // Sponsors come from gamesApi, not from api.
        return gamesApi.getLeaderboardSponsors().also {
            if (it is Left) leaderboardSponsorsCache.put(Unit, it.value)
        }
    }

    /**
     * Not cached; every call asks the server.
     */
    override suspend fun getBrazeNotificationAttributes(): Either<BrazeNotificationAttributes, ApiError> =
        api.getBrazeNotificationAttributes()

    /**
     * Kotlin's lazy creates the instance on first access and synchronizes that step, so concurrent
     * callers get one object.
     */
    companion object {
        /**
         * The one instance, which Koin also hands out, for callers that take it without injection.
         */
        val instance: ContentRepositoryImpl by lazy { ContentRepositoryImpl() }
    }
}
