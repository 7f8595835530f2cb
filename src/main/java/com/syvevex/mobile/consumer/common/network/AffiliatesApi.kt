/*
 * Fetches a member's activity feed groups through an authenticated client, returning the converted
 * groups in Either.Left, or logging any exception and returning it converted by handleException in
 * Either.Right.
 */
package com.syvevex.mobile.consumer.common.network

import com.syvevex.mobile.consumer.common.data.models.ActivityGroupResponse
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.network.api.Api
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.ContentType
import io.ktor.http.contentType

class AffiliatesApi: Api() {
    companion object
    /**
     * Built once per instance from the environment's API domain when the object is constructed.
     */
    val activityFeedUrl = "${getEnv().apiDomain}/api/notifications/v1/activity_feeds"

    suspend fun getAvailableFeedGroup(memberId: String): Either<List<ActivityGroupResponse>, CoreError> =
        try {
            getBearerClient().get(activityFeedUrl){
                parameter("user_id", memberId)
                // Asks the server to expand each group with its member count.
                parameter("expand","member_count")
                contentType(ContentType.Application.Json)
            }.body<List<ActivityGroupResponse>>().let { res ->
                Either.Left(res.map { it.toModel() })
            }
        } catch (error: Exception) {
            // Decoding failures from body() also land here, since they are thrown inside the try.
            getCloudTools().errorLogger.recordError(null, error)
            error.printStackTrace()
            Either.Right(handleException(error))
        }
}
