/*
 * Fetches activity feed groups and a group's activities through the bearer client, then decodes
 * the JSON bodies and maps them to app models. Each call returns Either, with Left holding the
 * result and Right an ApiError. Any Exception is recorded, printed and converted through
 * handleException instead of being thrown. Both requests start from activityFeedUrl, and the
 * second adds the group id and activities path.
 */
package com.syvevex.mobile.consumer.common.network.api

import com.syvevex.mobile.consumer.common.data.models.ApiError
import com.syvevex.mobile.consumer.common.data.models.AppOptions
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.HomeCards
import com.syvevex.mobile.consumer.common.data.models.ActivityFeedGroup
import com.syvevex.mobile.consumer.common.data.models.ActivityGroupResponse
import com.syvevex.mobile.consumer.common.network.responses.HomeCardsWithActivityResponse
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

class AffiliatesApi : Api() {

    companion object

    val activityFeedUrl = "${getEnv().apiDomain}/api/notifications/v1/activity_feeds"

    // -------------- Get Available Feed Groups -------------------

    suspend fun getAvailableFeedGroup(
        authToken: String?
    ): Either<List<ActivityFeedGroup>, ApiError> {

        return try {
            val bearerClient = getBearerClient()
            val response: HttpResponse =
                bearerClient.get(
                    activityFeedUrl,
                    {
                        // Ktor skips a parameter whose value is null, so a null authToken sends no
                        // user_id.
                        parameter("user_id", authToken)
                        parameter("expand", "member_count")
                        parameter("include_user_feed", true)
                        contentType(ContentType.Application.Json)
                    },
                )
            // Decoding goes through the client's content negotiation; a body that doesn't match
            // the list shape throws and lands in the catch below.
            val activityGroups: List<ActivityGroupResponse> = response.body()
            // The cast throws for any mapped item that is not an ActivityFeedGroup, which also
            // ends in the catch.
            val returnGroups: List<ActivityFeedGroup> = activityGroups.map({ it.toModel() as ActivityFeedGroup });
            Either.Left(returnGroups)
        } catch (throwable: Exception) {
            getCloudTools().errorLogger.recordError(error = throwable)
            throwable.printStackTrace()
            Either.Right(handleException(throwable))
        }
    }

    // -------------- Get Feed Activity  -------------------

    suspend fun getUserHomeActivityFeed(
        groupId: Int,
        idLowerThan: String?,
        localizedString: LocalizedString,
        appOptions: AppOptions
    ): Either<HomeCards, ApiError> {

        return try {
            val bearerClient = getBearerClient()
            val response: HttpResponse =
                bearerClient.get(
                    "$activityFeedUrl/$groupId/activities",
                    {
                        contentType(ContentType.Application.Json)
                        parameter(
                            "limit",
                            25
                        ) // all users are getting the same amount of feed events
                        // Without idLowerThan the query carries only limit=25; with a value such
                        // as "812" it also carries id_lt=812.
                        if (idLowerThan !== null) {
                            parameter("id_lt", idLowerThan)
                        }
                    },
                )
            val activitiesResponse: HomeCardsWithActivityResponse = response.body()

            // Building HomeCards from the response needs both localizedString and appOptions.
            Either.Left(activitiesResponse.toModel(localizedString, appOptions))
        } catch (throwable: Exception) {
            getCloudTools().errorLogger.recordError(error = throwable)
            throwable.printStackTrace()
            Either.Right(handleException(throwable))
        }
    }
}
