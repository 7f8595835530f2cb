/*
 * Wraps the site's workout and comment HTTP endpoints as suspend functions, each returning Either
 * with the decoded result on Left and an ApiError on Right. Reads of workouts, the comment summary
 * and the comment list use noAuthClient, while posting and reporting comments use bearerClient.
 * Each method builds one request, decodes the body into a response type and maps it to a model.
 * Any Exception is recorded with cloudTools.errorLogger, printed, and converted by
 * handleException. No state is kept between calls, so they can be made in any order.
 */
package com.syvevex.mobile.consumer.common.network.api

import com.syvevex.mobile.consumer.common.data.models.ApiError
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.MainSiteWorkout
import com.syvevex.mobile.consumer.common.data.models.WorkoutComment
import com.syvevex.mobile.consumer.common.data.models.WorkoutCommentSummary
import com.syvevex.mobile.consumer.common.network.responses.MainSiteWorkoutListResponse
import com.syvevex.mobile.consumer.common.network.responses.MainSiteWorkoutResponse
import com.syvevex.mobile.consumer.common.network.responses.WorkoutCommentResponse
import com.syvevex.mobile.consumer.common.network.responses.WorkoutCommentSummaryResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class MainSiteApi : Api() {
    suspend fun getLatestWODList(): Either<List<MainSiteWorkout>, ApiError> {
        return try {
            val response = noAuthClient.get("${env.cmsDomain}/workouts") {
                contentType(ContentType.Application.Json)
            }.body<MainSiteWorkoutListResponse>()

            // Left carries success in this codebase; the list response does its own mapping
            // through toModel().
            Either.Left(response.toModel())
        } catch (ex: Exception) {
            // The catch also covers failures thrown by body() while decoding, not only transport
            // errors; recordError is given null as its first argument.
            cloudTools.errorLogger.recordError(null, ex)
            ex.printStackTrace()
            Either.Right(handleException(ex))
        }
    }

    suspend fun getWOD(
        id: String
    ): Either<MainSiteWorkout, ApiError> {
        return try {
            val response = noAuthClient.get("${env.cmsDomain}/workouts/$id") {
                contentType(ContentType.Application.Json)
            }.body<MainSiteWorkoutResponse>()
            // Here the single workout is mapped inline; media stays null when the response has
            // none, otherwise only its thumbnail is kept.
            Either.Left(
                MainSiteWorkout(
                    cleanID = response.cleanID,
                    wodHtml = response.wodHtml,
                    wodRaw = response.wodRaw,
                    media = response.media?.let { MainSiteWorkout.Media(it.thumbnail) }
                )
            )
        } catch (ex: Exception) {
            cloudTools.errorLogger.recordError(null, ex)
            ex.printStackTrace()
            Either.Right(handleException(ex))
        }
    }

    suspend fun getCommentSummary(wodID: String): Either<WorkoutCommentSummary, ApiError> {
        return try {

            val response = noAuthClient
                .get {
                    // Uses mainSiteDomain rather than cmsDomain, and prefixes the id with
                    // "mainsite.", so wodID "abc" requests topics/mainsite.abc.
                    url("${env.mainSiteDomain}/api/comments/v2/topics/mainsite.$wodID")
                }
                .body<WorkoutCommentSummaryResponse>()
            // A missing comment count becomes 0 and a missing active flag becomes false, so
            // callers get non-null values.
            Either.Left(
                WorkoutCommentSummary(
                    id = response.id,
                    publishedCommentCount = response.publishedCommentCount ?: 0,
                    tileId = response.tileId,
                    active = response.active ?: false,
                )
            )
        } catch (ex: Exception) {
            cloudTools.errorLogger.recordError(null, ex)
            ex.printStackTrace()
            Either.Right(handleException(ex))
        }
    }

    suspend fun getComments(wodID: String): Either<List<WorkoutComment>, ApiError> {
        val url = "${env.mainSiteDomain}/api/comments/v2/comments"

        return try {
            val comments = noAuthClient.get(url) {
                // Asks for comments newest first, excluding removed ones, filtered by tile_id
                // equal to the workout id; the reply is decoded as a JSON array.
                parameter("depth", 0)
                parameter("detail", "full")
                parameter("newest_first", "true")
                parameter("recurse_depth", 1)
                parameter("removed", "false")
                parameter("tile_id", wodID)
            }.body<List<WorkoutCommentResponse>>()
            Either.Left(comments.map { it.toModel() })
        } catch (ex: Exception) {
            cloudTools.errorLogger.recordError(null, ex)
            ex.printStackTrace()
            Either.Right(handleException(ex))
        }
    }

    /**
     * The caller passes the full URL, so the target endpoint is chosen elsewhere; the body is a
     * JSON object with a single "text" field.
     */
    suspend fun postCommentNetworkCall(
        url: String,
        text: String
    ): Either<WorkoutComment, ApiError> {
        return try {
            val comment = bearerClient.post(url) {
                setBody(buildJsonObject {
                    put("text", text)
                })
                contentType(ContentType.Application.Json)
            }.body<WorkoutCommentResponse>()
            Either.Left(comment.toModel())
        } catch (ex: Exception) {
            cloudTools.errorLogger.recordError(null, ex)
            ex.printStackTrace()
            Either.Right(handleException(ex))
        }
    }

    suspend fun reportComment(
        commentID: Int
    ): Either<JsonObject, ApiError> {
        val url = "${env.mainSiteDomain}/api/comments/v2/reviews"
        return try {
            // The reply is returned as raw JsonObject without mapping; the request marks the given
            // comment_id with spam set to true.
            Either.Left(
                bearerClient.post(url) {
                    setBody(buildJsonObject {
                        put("comment_id", commentID)
                        put("spam", true)
                    })
                    contentType(ContentType.Application.Json)
                }.body<JsonObject>()
            )
        } catch (ex: Exception) {
            cloudTools.errorLogger.recordError(null, ex)
            ex.printStackTrace()
            Either.Right(handleException(ex))
        }
    }
}
