/*
 * Wraps the app's remote calls as suspend functions over the Ktor clients, environment settings
 * and JSON instance inherited from Api. The calls cover token exchange, logout, profile, follows,
 * credentials, benchmarks, image upload, video lookup, reactions, CMS tiles, schedules, static
 * JSON files and log upload. Each method builds one request, decodes the body into a response type
 * and usually maps it to a domain model with toModel(). Results come back as Either, with the
 * value in Left and an ApiError in Right. Exceptions raised while requesting or decoding are
 * caught and turned into an ApiError by handleException. The class declares no state of its own.
 */
package com.syvevex.mobile.consumer.common.network

import com.syvevex.mobile.consumer.common.data.models.ApiError
import com.syvevex.mobile.consumer.common.data.models.AppOptions
import com.syvevex.mobile.consumer.common.data.models.AttributeStatusPair
import com.syvevex.mobile.consumer.common.data.models.Benchmark
import com.syvevex.mobile.consumer.common.data.models.BrazeNotificationAttributes
import com.syvevex.mobile.consumer.common.data.models.CountryAndState
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.MeInfo
import com.syvevex.mobile.consumer.common.data.models.ReactionAggregated
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.data.models.StageWatch
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.models.UserCertificate
import com.syvevex.mobile.consumer.common.data.models.UserImageType
import com.syvevex.mobile.consumer.common.data.models.UserReaction
import com.syvevex.mobile.consumer.common.data.models.Video
import com.syvevex.mobile.consumer.common.network.requests.FollowRequest
import com.syvevex.mobile.consumer.common.network.requests.UpdateBenchmarkRequest
import com.syvevex.mobile.consumer.common.network.responses.AppOptionsResponse
import com.syvevex.mobile.consumer.common.network.responses.AuthHandoffResponse
import com.syvevex.mobile.consumer.common.network.responses.BenchmarkResponse
import com.syvevex.mobile.consumer.common.network.responses.BrazeNotificationAttributesResponse
import com.syvevex.mobile.consumer.common.network.responses.CountryAndStateResponse
import com.syvevex.mobile.consumer.common.network.responses.FollowedAthleteResponse
import com.syvevex.mobile.consumer.common.network.responses.MeResponse
import com.syvevex.mobile.consumer.common.network.responses.ReactionAggregatedResponse
import com.syvevex.mobile.consumer.common.network.responses.StageSchedulesResponse
import com.syvevex.mobile.consumer.common.network.responses.StageWatchResponse
import com.syvevex.mobile.consumer.common.network.responses.StageWatchVideoResponse
import com.syvevex.mobile.consumer.common.network.responses.TokenResponse
import com.syvevex.mobile.consumer.common.network.responses.UserCertificateResponse
import com.syvevex.mobile.consumer.common.network.responses.UserReactionResponse
import com.syvevex.mobile.consumer.common.network.responses.UserResponse
import com.syvevex.mobile.consumer.tables.UserAthleteFollowings
import com.syvevex.mobile.core.network.LoggerData
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.delete
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.parameters
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class CrossFitApi: Api() {

    // region Auth
    suspend fun getToken(code: String, codeVerifier: String): Either<TokenResponse, ApiError> {
        return try {
            // Performs the authorization-code exchange with a PKCE code verifier. It posts a
            // form-encoded body to the token endpoint under authBasePath, sending client_id and
            // the callback as redirect_uri, which the OAuth flow requires to match the one used
            // when authorizing. noAuthClient is used here because the caller has no access token
            // yet.
            val response = noAuthClient.submitForm(
                url = "${env.authBasePath}/token",
                formParameters = parameters {
                    append("grant_type", "authorization_code")
                    append("code", code)
                    append("client_id", env.clientId)
                    append("redirect_uri", env.authorizeCallback)
                    append("code_verifier", codeVerifier)
                }).body<TokenResponse>()
            Either.Left(response)
        } catch (e: Exception) {
            // This failure path repeats in the other methods. The exception is passed to
            // cloudTools.errorLogger and printed, and handleException converts it into the
            // ApiError returned in Right.
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

    /**
     * Exchanges a refresh token for a new TokenResponse at the same token endpoint. Unlike
     * getToken, it sends no redirect_uri or code_verifier, only grant_type, the refresh token and
     * client_id.
     */
    suspend fun refreshAccessToken(refreshToken: String): Either<TokenResponse, ApiError> {
        return try {
            val response = noAuthClient.submitForm(
                url = "${env.authBasePath}/token",
                formParameters = parameters {
                    append("grant_type", "refresh_token")
                    append("refresh_token", refreshToken)
                    append("client_id", env.clientId)
                }).body<TokenResponse>()
            Either.Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

    suspend fun logout(accessToken: String): Either<Unit, ApiError> {
        return try {
            // The request goes through noAuthClient, so the passed access token is attached by
            // hand as a Bearer Authorization header. The body is read as Unit, and success yields
            // Left(Unit).
            noAuthClient.get("${env.authBasePath}/logout") {
                headers.append(HttpHeaders.Authorization, "Bearer $accessToken")
            }.body<Unit>()

            Either.Left(Unit)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

    suspend fun getMeInfo(): Either<MeInfo, ApiError> {
        return try {
            // Fetches the signed-in account from the /me endpoint under authBasePath through
            // bearerClient and maps MeResponse to MeInfo.
            val response = bearerClient.get("${env.authBasePath}/me") {
                accept(ContentType.Application.Json)
                contentType(ContentType.Application.Json)
            }.body<MeResponse>()

            Either.Left(response.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

    suspend fun getAuthenticatedUrl(destinationUrl: String): Either<String, ApiError> {
        return try {
            // Sends {"destination_url": destinationUrl} as JSON and returns only the handoffUrl
            // field of the decoded AuthHandoffResponse, not the whole response.
            val response = bearerClient.post("${env.authBasePath}/handoff") {
                setBody(JsonObject(mapOf("destination_url" to JsonPrimitive(destinationUrl))))
                contentType(ContentType.Application.Json)
            }.body<AuthHandoffResponse>()

            Either.Left(response.handoffUrl)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }
    // endregion

    // region Feed
    suspend fun getHomeContentCards(): Either<JsonObject, ApiError> {
        // Draft mode switches the CMS path. With env.draftModeEnabled the requested full_path is
        // "/app_feed/main-feed-draftmode", otherwise "/app_feed/main-feed". The tile JSON is
        // returned unparsed as a JsonObject for the caller to interpret.
        val draftmode = if (env.draftModeEnabled) "-draftmode" else ""
        return try {
            val response = noAuthClient.get("${env.cmsDomain}/tiles") {
                parameter("full_path", "/app_feed/main-feed$draftmode")
            }.body<JsonObject>()
            Either.Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

    suspend fun getFeaturedAthletes(): Either<JsonObject, ApiError> {
        // Applies the same draft-mode suffix rule as getHomeContentCards, here to
        // "/app_feed/featured-athletes".
        val draftmode = if (env.draftModeEnabled) "-draftmode" else ""
        return try {
            val response = noAuthClient.get("${env.cmsDomain}/tiles") {
                parameter("full_path", "/app_feed/featured-athletes$draftmode")
            }.body<JsonObject>()

            Either.Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

    // endregion

    // region User

    suspend fun getUser(userId: String): Either<User, ApiError> {
        return try {
            // Requests the full user record and asks the service to expand bio, cover_image_url
            // and benchmarks in one response, which UserResponse.toModel() then maps to User.
            val response = bearerClient.get("${env.usersPath}/users/$userId") {
                accept(ContentType.Application.Json)
                parameter("detail", "full")
                parameter("expand", "bio,cover_image_url,benchmarks")
            }.body<UserResponse>()

            Either.Left(response.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

    suspend fun updateUser(
        userId: String,
        body: JsonObject?,
    ): Either<User, ApiError> {
        return try {
            // Sends the caller-built JSON object as a PATCH, so only the fields it contains go to
            // the server. The server's version of the user is decoded and returned.
            val response = bearerClient.patch("${env.usersPath}/users/$userId") {
                setBody(body)
                accept(ContentType.Application.Json)
                contentType(ContentType.Application.Json)
            }.body<UserResponse>()
            Either.Left(response.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

    // endregion

    // region Following

    suspend fun getFollowing(followerId: String): Either<List<UserAthleteFollowings>, ApiError> {
        return try {
            // Lists follow records for one follower id and maps each FollowedAthleteResponse to a
            // UserAthleteFollowings row. An empty array gives an empty list in Left.
            val response = bearerClient.get("${env.socialPath}/follows") {
                parameter("follower_id", followerId)
            }.body<List<FollowedAthleteResponse>>().map { it.toModel() }

            Either.Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

    suspend fun follow(userId: String, targetId: String): Either<UserAthleteFollowings, ApiError> {
        // The follow request body takes the follower as an integer, so the id is parsed first. For
        // example, "42" becomes 42, while "abc" or "" yields null, and the method then returns a
        // 400 ApiError without any network call.
        val convertedUserId = userId.toIntOrNull()
        if (convertedUserId == null) {
            return Either.Right(ApiError(code = 400, message = "user_id is not an int."))
        } else {
            return try {
                val response = bearerClient.post("${env.socialPath}/follows") {
                    contentType(ContentType.Application.Json)
                    setBody(FollowRequest(convertedUserId, targetId))
                }.body<FollowedAthleteResponse>()
                // Builds the result from the ids echoed in the response, turning each back into a
                // String with toString(). For example, followerId 42 becomes "42".
                Either.Left(
                    UserAthleteFollowings(
                        followerId = response.followerId.toString(),
                        followingId = response.followingId.toString()
                    )
                )
            } catch (e: Exception) {
                cloudTools.errorLogger.recordError(exception = e)
                e.printStackTrace()
                Either.Right(e.handleException())
            }
        }
    }

    suspend fun unfollow(
        followerId: String,
        followingId: String
    ): Either<Unit, ApiError> {
        return try {
            // Deletes the relation addressed by both ids in the path. For example, follower "42"
            // and following "7" give /followers/42/following/7. The body is read as Unit and
            // returned as the Left value.
            val response = bearerClient.delete("${env.socialPath}/followers/$followerId/following/$followingId")
                .body<Unit>()
            Either.Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }
    // endregion

    // region Certs
    suspend fun getUserCertStatus(): Either<List<UserCertificate>, ApiError> {
        return try {
            // Reads the current user's credentials from a fixed path under apiDomain and maps each
            // returned entry to UserCertificate.
            val response = bearerClient.get("${env.apiDomain}/api/lms/v1/credentials/me") {
                accept(ContentType.Application.Json)
            }.body<List<UserCertificateResponse>>().map { it.toModel() }

            Either.Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

    // endregion

    // region Benchmarks
    suspend fun getUserBenchmark(benchmarkId: String): Either<List<Benchmark>, ApiError> {
        return try {
            // The id goes into /benchmarks/{id} with expand=percentiles. The response is a list,
            // and each entry is mapped to Benchmark.
            val response = bearerClient.get("${env.usersPath}/benchmarks/$benchmarkId") {
                parameter("expand", "percentiles")
            }.body<List<BenchmarkResponse>>().map { it.toModel() }

            Either.Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

    suspend fun updateBenchmarks(
        userId: String,
        benchmarks: List<Benchmark>,
    ): Either<List<Benchmark>, ApiError> {
        // Encodes the benchmarks before the try block, keeping only type, unit, name and value of
        // each through UpdateBenchmarkRequest. The list is then serialised with the inherited json
        // instance, so an exception during this encoding is outside the catch below.
        val jsonBenchmarks = json.encodeToJsonElement(
            ListSerializer(UpdateBenchmarkRequest.serializer()),
            benchmarks.map { UpdateBenchmarkRequest(it.type, it.unit, it.name, it.value) }
        )
        return try {
            // The PATCH goes to the same /benchmarks/{id} path that getUserBenchmark reads, here
            // keyed by userId. It also asks for percentiles, and the returned list is mapped to
            // Benchmark.
            val response = bearerClient.patch("${env.usersPath}/benchmarks/$userId") {
                contentType(ContentType.Application.Json)
                setBody(jsonBenchmarks)
                parameter("expand", "percentiles")
            }.body<List<BenchmarkResponse>>()
            Either.Left(response.map { it.toModel() })
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }
    // endregion

    // region Images

    suspend fun uploadImage(
        userId: String,
        type: UserImageType,
        bytes: ByteArray,
        fileName: String,
    ): Either<User, ApiError> {
        // Builds the path from userId and the image type's slug. It ends with the literal segment
        // "upload()" as written.
        val url = "${env.usersPath}/users/$userId/image/${type.slug}/upload()"
        return try {
            // The URL is set inside the builder with url(url), so its place after setBody does not
            // matter. The body is a multipart form with one part named "image" carrying the raw
            // bytes, and its Content-Disposition header names the file: fileName "avatar.jpg"
            // gives "filename=avatar.jpg". The response is decoded as the updated user.
            val response = bearerClient.post {
                setBody((
                        MultiPartFormDataContent(
                            formData {
                                append(
                                    key = "image",
                                    value = bytes,
                                    headers = Headers.build {
                                        append(HttpHeaders.ContentDisposition, "filename=$fileName")
                                    }
                                )
                            }
                        )
                        ))
                url(url)
            }.body<UserResponse>()
            Either.Left(response.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

    // endregion

    // region Videos
    suspend fun getYoutubeVideo(videoId: String): Either<Video, ApiError> {
        return try {
            // Looks up one video by id with detail=full and live=true through noAuthClient, then
            // maps the StageWatchVideoResponse to Video.
            val response = noAuthClient.get("${env.apiDomain}/api/media/v2/youtube/videos/$videoId") {
                parameter("detail", "full")
                parameter("live", "true")
            }.body<StageWatchVideoResponse>()

            Either.Left(response.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

    suspend fun getVideos(videoIds: ArrayList<String>): Either<List<Video>, ApiError> {
        return try {
            // Batches all ids into one comma-joined video_ids parameter, so ["a1", "b2"] becomes
            // "a1,b2" and an empty list sends an empty string. Each returned entry is mapped to
            // Video.
            val response = noAuthClient.get("${env.apiDomain}/api/media/v2/youtube/videos") {
                parameter("detail", "full")
                parameter("live", "true")
                parameter("video_ids", videoIds.joinToString(","))
            }.body<List<StageWatchVideoResponse>>().map { it.toModel() }

            Either.Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

    // end region

    // region Reactions
    suspend fun getReactions(
        userId: String,
        videoId: String,
    ): Either<ReactionAggregated, ApiError> {
        return try {
            // Asks the aggregate-count endpoint for reactions on one object, with object_type
            // fixed to "workout", the video id as object_id and the user id alongside. The result
            // is mapped to ReactionAggregated.
            val response = bearerClient.get("${env.socialPath}/reactions/counts_agg()") {
                parameter("user_id", userId)
                parameter("object_type", "workout")
                parameter("object_id", videoId)
            }.body<ReactionAggregatedResponse>().toModel()
            Either.Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

    suspend fun updateReaction(
        userId: String,
        videoId: Int,
        reactionType: String,
        domain: String,
    ): Either<UserReaction, ApiError> {
        // As in follow, the user id must parse as an integer before the request. A non-numeric id
        // returns a 400 ApiError without calling the server.
        val convertedUserId = userId.toIntOrNull()
        if (convertedUserId == null) {
            return Either.Right(ApiError(code = 400, message = "user_id is not an int."))
        } else {
            return try {
                // The JSON body sends user_id and object_id as number primitives, while type and
                // domain are strings and object_type is fixed to "workout". For example, user
                // "42", video 7 and reaction "like" produce user_id 42, object_id 7 and type
                // "like".
                val response = bearerClient.post("${env.socialPath}/reactions") {
                    setBody(
                        JsonObject(
                            mapOf(
                                "user_id" to JsonPrimitive(convertedUserId),
                                "object_type" to JsonPrimitive("workout"),
                                "object_id" to JsonPrimitive(videoId),
                                "type" to JsonPrimitive(reactionType),
                                "domain" to JsonPrimitive(domain)
                            )
                        )
                    )
                    contentType(ContentType.Application.Json)
                }.body<UserReactionResponse>().toModel()

                Either.Left(response)
            } catch (e: Exception) {
                cloudTools.errorLogger.recordError(exception = e)
                e.printStackTrace()
                Either.Right(e.handleException())
            }
        }
    }

    suspend fun deleteReaction(
        reactionId: Int,
    ): Either<Unit, ApiError> {
        return try {
            // Deletes one reaction by its numeric id. The body is read as Unit, and success yields
            // Left(Unit).
            bearerClient.delete("${env.socialPath}/reactions/$reactionId").body<Unit>()
            Either.Left(Unit)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }
    // endregion

    // region CMS
    suspend fun getAppOptions(): Either<AppOptions, ApiError> {
        return try {
            // Reads the app options tile from a fixed CMS path and maps it to AppOptions. Unlike
            // the feed calls, no draft-mode suffix is applied.
            val response = noAuthClient.get("${env.cmsDomain}/tiles") {
                parameter("full_path", "/app-options-en-us")
            }.body<AppOptionsResponse>().toModel()

            Either.Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

    suspend fun getArticle(fullPath: String): Either<JsonObject, ApiError> {
        return try {
            // Passes the caller's path through unchanged as full_path and returns the raw tile
            // JSON.
            val response = noAuthClient.get("${env.cmsDomain}/tiles") {
                parameter("full_path", fullPath)
            }.body<JsonObject>()

            Either.Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

    // endregion

    // region Events
    suspend fun getStageSchedules(stage: String): Either<List<Stage>, ApiError> {
        // Stage names containing "game" anywhere collapse to "games". For example,
        // "semifinal-games" requests "/games/games/schedule", while "quarterfinals" requests
        // "/games/quarterfinals/schedule". The check is case-sensitive, so "Games" stays as it is
        // and requests "/games/Games/schedule".
        val stage = if (stage.contains("game")) "games" else stage
        return try {
            val response = noAuthClient.get("${env.cmsDomain}/tiles") {
                parameter("full_path", "/games/$stage/schedule")
            }.body<StageSchedulesResponse>().toModel()

            Either.Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

    // endregion

    // region Watch
    suspend fun getStageWatch(playerUrl: String): Either<StageWatch, ApiError> {
        return try {
            // Uses the caller's playerUrl as the complete request URL, with no base path added,
            // and maps the decoded StageWatchResponse to StageWatch.
            val response = noAuthClient.get(playerUrl).body<StageWatchResponse>().toModel()

            Either.Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }
    // endregion

    // region Notifications
    suspend fun getBrazeNotificationAttributes(): Either<BrazeNotificationAttributes, ApiError> {
        return try {
            // Reads a static JSON file under mobileS3Path. removeSuffix("/") drops one trailing
            // slash, so a base with or without it yields a single slash before
            // "subscription_groups.json". The decoded response is mapped to the notification
            // attributes model.
            val response =
                noAuthClient.get("${env.mobileS3Path.removeSuffix("/")}/subscription_groups.json")
                    .body<BrazeNotificationAttributesResponse>()
                    .toModel()
            Either.Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }
    // endregion

    // region Preferences
    suspend fun getCountryAndState(): Either<CountryAndState, ApiError> {
        return try {
            // Handles the base path the same way as the subscription file, here fetching
            // "location/country_state_list.json" and mapping it to CountryAndState.
            val response =
                noAuthClient.get("${env.mobileS3Path.removeSuffix("/")}/location/country_state_list.json")
                    .body<CountryAndStateResponse>()
                    .toModel()
            Either.Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }
    // endregion

    suspend fun getNotificationSetting(userId: String): Either<JsonObject, ApiError> {
        return try {
            // Returns the given user's notification settings as raw JSON from the notifications
            // settings endpoint, read through bearerClient.
            val response = bearerClient.get("${env.apiDomain}/api/notifications/v1/settings/$userId") {
                accept(ContentType.Application.Json)
            }.body<JsonObject>()
            Either.Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

    suspend fun updateNotificationSetting(
        userId: String,
        setting: AttributeStatusPair,
    ): Either<JsonObject, ApiError> {
        return try {
            // Sends a one-entry JSON object keyed by the setting id with its isSubscribed value,
            // so a setting "workouts" with true is sent as {"workouts": true}. The server's JSON
            // reply is returned unparsed.
            val response = bearerClient.patch("${env.apiDomain}/api/notifications/v1/settings/$userId") {
                contentType(ContentType.Application.Json)
                setBody(JsonObject(mapOf(setting.id to JsonPrimitive(setting.isSubscribed))))
            }.body<JsonObject>()
            Either.Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(exception = e)
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

    suspend fun sendLog(
        logs: List<LoggerData>
    ): Either<HttpResponse, ApiError> {
        // Rebuilds each entry from its severity, timestamp, appVersion, deviceId, message and
        // additionalProp1, then encodes the list with LoggerData's serializer. This encoding
        // happens outside the try.
        val jsonLogs = json.encodeToJsonElement(
            ListSerializer(LoggerData.serializer()),
            logs.map {
                LoggerData(
                    severity = it.severity,
                    timestamp = it.timestamp,
                    appVersion = it.appVersion,
                    deviceId = it.deviceId,
                    message = it.message,
                    additionalProp1 = it.additionalProp1,
                )
            }
        )
        return try {
            // Returns the raw HttpResponse rather than a decoded body, leaving any status check to
            // the caller. Failures are printed and converted to an ApiError but, unlike the other
            // methods' catch blocks, are not passed to cloudTools.errorLogger.
            val response = bearerClient.post("${env.apiDomain}/api/logging/v1/logs") {
                contentType(ContentType.Application.Json)
                setBody(jsonLogs)
            }
            Either.Left(response)
        } catch (e: Exception) {
            e.printStackTrace()
            Either.Right(e.handleException())
        }
    }

}
