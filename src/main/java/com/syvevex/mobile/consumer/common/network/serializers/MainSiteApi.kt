/*
 * Wraps the main site's workout and comment HTTP endpoints. Each suspend method builds a URL,
 * usually from env.mainSiteDomain, sends a request and decodes the JSON body. On success it
 * returns the result in Either.Left. Any exception is recorded through cloudTools.errorLogger,
 * printed, and mapped by handleException into Either.Right. Reads use noAuthClient, while posting
 * and reporting a comment use bearerClient.
 */
package com.syvevex.mobile.consumer.common.network.serializers

import com.syvevex.mobile.consumer.common.data.models.ApiError
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.MainSiteWorkout
import com.syvevex.mobile.consumer.common.data.models.WorkoutComment
import com.syvevex.mobile.consumer.common.data.models.WorkoutCommentSummary
import com.syvevex.mobile.consumer.common.network.Api
import com.syvevex.mobile.consumer.common.network.responses.MainSiteWorkoutResponse
import com.syvevex.mobile.consumer.common.network.responses.WorkoutCommentResponse
import com.syvevex.mobile.consumer.common.network.responses.WorkoutCommentSummaryResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

class MainSiteApi : Api() {
    /**
     * The slug becomes the last path segment, so a slug of "abc" requests
     * {mainSiteDomain}/workout/abc; only the wods field of the response is mapped into the model.
     */
    suspend fun getWOD(slug: String): Either<MainSiteWorkout, ApiError> {
        return try {
            val response: MainSiteWorkoutResponse =
                noAuthClient.get("${env.mainSiteDomain}/workout/$slug").body()
            // In this class Left always carries the success value and Right the ApiError.
            Either.Left(response.wods.toModel())
        } catch (e: Exception) {
            // Recording happens before handleException converts the exception, so the logged error
            // is the raw one.
            cloudTools.errorLogger.recordError(e = e)
            e.printStackTrace()
            Either.Right(error = handleException(e))
        }
    }

    // COMMENTS CALLS
    
    suspend fun getCommentSummary(tileId: String): Either<WorkoutCommentSummary, ApiError> {
        return try {
            // The topic key is the tile id with a "mainsite." prefix, so tileId "42" gives
            // .../topics/mainsite.42.
            val url = "${env.mainSiteDomain}/api/comments/v2/topics/mainsite.$tileId"
            val resp: WorkoutCommentSummaryResponse = noAuthClient.get(url).body()
            Either.Left(
                resp.let {
                    WorkoutCommentSummary(
                        id = it.id,
                        publishedCommentCount = it.publishedCommentCount ?: 0,
                        tileId = it.tileId,
                        active = it.active ?: false
                    )
                }
            )
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(e = e)
            e.printStackTrace()
            Either.Right(error = handleException(e))
        }
    }

    suspend fun getComments(tileId: String): Either<List<WorkoutComment>, ApiError> {
        val urlBase = "${env.mainSiteDomain}/api/comments/v2/comments"
        return try {
            // The parameters are appended as a query string, e.g.
            // ...?depth=0&detail=full&newest_first=true&recurse_depth=1&removed=false&tile_id=42.
            val resp: List<WorkoutCommentResponse> = noAuthClient.get(urlBase) {
                parameter("depth", 0)
                parameter("detail", "full")
                parameter("newest_first", "true")
                parameter("recurse_depth", 1)
                parameter("removed", "false")
                parameter("tile_id", tileId)
            }.body()
            Either.Left(resp.map { it.toModel() })

        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(e = e)
            e.printStackTrace()
            Either.Right(error = handleException(e))
        }
    }

    /**
     * Unlike the other calls, the full URL comes from the caller. The body is a JSON object with a
     * single text field.
     */
    suspend fun postCommentNetworkCall(url: String, commentText: String): Either<WorkoutComment, ApiError> {
        return try {
            val resp: WorkoutCommentResponse = bearerClient.post(url) {
                this.setBody(
                    buildJsonObject {
                        put("text", JsonPrimitive(commentText))
                    }
                )
                // Marks the request body as JSON.
                this.contentType(ContentType.Application.Json)
            }.body()

            Either.Left(resp.toModel())

        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(e = e)
            e.printStackTrace()
            Either.Right(error = handleException(e))
        }
    }

    /**
     * Sends the comment id with spam set to true to the reviews endpoint.
     */
    suspend fun reportComment(commentId: Int): Either<JsonObject, ApiError> {
        val url = "${env.mainSiteDomain}/api/comments/v2/reviews"
        return try {
            val resp: JsonObject = bearerClient.post(url) {
                this.setBody(
                    buildJsonObject {
                        put("comment_id", JsonPrimitive(commentId))
                        put("spam", JsonPrimitive(true))
                    }
                )
                this.contentType(ContentType.Application.Json)
            }.body()
            // The response is passed back as raw JSON with no model mapping.
            Either.Left(resp)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(e = e)
            e.printStackTrace()
            Either.Right(error = handleException(e))
        }
    }
}
