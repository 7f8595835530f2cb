package com.syvevex.mobile.consumer.common.data.repositories

import com.syvevex.mobile.consumer.common.data.models.ApiError
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.Either.Left
import com.syvevex.mobile.consumer.common.data.models.MainSiteWorkout
import com.syvevex.mobile.consumer.common.data.models.WorkoutComment
import com.syvevex.mobile.consumer.common.data.models.WorkoutCommentSummary
import com.syvevex.mobile.consumer.common.domain.UseCase
import com.syvevex.mobile.consumer.common.network.api.MainSiteApi
import io.github.reactivecircus.cache4k.Cache
import korlibs.time.Date
import kotlinx.serialization.json.JsonObject
import org.koin.core.component.inject
import kotlin.time.Duration.Companion.minutes

/**
 * The main site's daily workouts and their comments, with in-memory caches. A workout is keyed by
 * its day as yyyyMMdd, and its comment topic is that day prefixed with "mainsite.". Left holds the
 * result, Right the error.
 */
class MainSiteRepository : UseCase() {
    private val api by inject<MainSiteApi>()

    /**
     * Filled both by getLatestWODList, under each workout's cleanID, and by getWOD, under the
     * yyyyMMdd day. An entry is dropped ten minutes after it was written, whether or not it was
     * read.
     */
    val wodInMemoryCache = Cache.Builder<String, MainSiteWorkout>()
        .expireAfterWrite(10.minutes)
        .build()
    /**
     * Counts and comment lists go stale sooner than workouts, after five minutes. Both caches are
     * also emptied whenever a comment or reply is posted.
     */
    val commentCountInMemoryCache = Cache.Builder<String, WorkoutCommentSummary>()
        .expireAfterWrite(5.minutes)
        .build()
    val commentsInMemoryCache = Cache.Builder<String, List<WorkoutComment>>()
        .expireAfterWrite(5.minutes)
        .build()

    /**
     * The last week of workouts, newest first; each is also kept for getWOD.
     */
    suspend fun getLatestWODList(forceRefresh: Boolean): Either<List<MainSiteWorkout>, ApiError> {
        // This empties the whole workout cache, not only the listed days, so later getWOD calls
        // also reach the server. The list itself is never served from the cache.
        if (forceRefresh) wodInMemoryCache.invalidateAll()
        return api.getLatestWODList().also {
            // Only a successful result is cached. An error leaves earlier entries as they were.
            if (it is Left) it.value.forEach { workout -> wodInMemoryCache.put(workout.cleanID, workout) }
        }
    }

    suspend fun getWOD(day: Date, refresh: Boolean): Either<MainSiteWorkout, ApiError> {
        val id = day.format("yyyyMMdd")
        // refresh skips only the cache read. The fresh result still overwrites the cached entry.
        if (!refresh) {
            wodInMemoryCache.get(id)?.let { return Left(it) }
        }
        return api.getWOD(id).also {
            if (it is Left) wodInMemoryCache.put(id, it.value)
        }
    }

    suspend fun getCommentSummary(dailyWodID: String, refresh: Boolean): Either<WorkoutCommentSummary, ApiError> {
        if (!refresh) {
            commentCountInMemoryCache.get(dailyWodID)?.let { return Left(it) }
        }
        return api.getCommentSummary(dailyWodID).also {
            if (it is Left) commentCountInMemoryCache.put(dailyWodID, it.value)
        }
    }

    /**
     * The first load of a screen may be served from the cache; any later load asks the server.
     */
    suspend fun getComments(tileId: String, initLoad: Boolean): Either<List<WorkoutComment>, ApiError> {
        if (initLoad) {
            commentsInMemoryCache.get(tileId)?.let { return Left(it) }
        }
        // Any load after the first always fetches and replaces the cached list for this tile.
        return api.getComments(tileId).also {
            if (it is Left) commentsInMemoryCache.put(tileId, it.value)
        }
    }

    /**
     * A successful post empties the comment caches of every topic, not just this one.
     */
    suspend fun postComment(topicId: String, text: String): Either<WorkoutComment, ApiError> =
        api.postCommentNetworkCall("${api.env.mainSiteDomain}/api/comments/v2/topics/$topicId/comments", text)
            .also { if (it is Left) clearComments() }

    suspend fun postReplyToComment(id: Int, body: String): Either<WorkoutComment, ApiError> =
        api.postCommentNetworkCall("${api.env.mainSiteDomain}/api/comments/v2/comments/$id/replies", body)
            .also { if (it is Left) clearComments() }

    suspend fun reportComment(id: Int): Either<JsonObject, ApiError> = api.reportComment(id)

    // A new comment or reply changes both the lists and the counts.
    private fun clearComments() {
        commentsInMemoryCache.invalidateAll()
        commentCountInMemoryCache.invalidateAll()
    }
}
