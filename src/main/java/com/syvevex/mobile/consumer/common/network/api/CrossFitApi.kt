/*
 * Wraps the app's HTTP calls to the CMS tiles and feed, static JSON files under the mobile storage
 * path, and the auth, users, social, notification, learning, media and logging services as suspend
 * functions. Each method obtains a client at its start: getNoAuthClient for public content and
 * token exchange, getBearerClient for user-scoped calls. It then builds the URL from env, decodes
 * the body with Ktor into a response type and usually converts it with toModel. Every method
 * returns Either with the result on Left and an ApiError on Right rather than throwing. Apart from
 * the lazily loaded strings, the class keeps no state between calls, so they need no particular
 * order.
 */
package com.syvevex.mobile.consumer.common.network.api

import com.syvevex.mobile.consumer.common.data.models.ApiError
import com.syvevex.mobile.consumer.common.data.models.AppOptions
import com.syvevex.mobile.consumer.common.data.models.AppVersionStatus
import com.syvevex.mobile.consumer.common.data.models.AttributeStatusPair
import com.syvevex.mobile.consumer.common.data.models.Benchmark
import com.syvevex.mobile.consumer.common.data.models.BrazeNotificationAttributes
import com.syvevex.mobile.consumer.common.data.models.CountryAndState
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.Either.Left
import com.syvevex.mobile.consumer.common.data.models.Either.Right
import com.syvevex.mobile.consumer.common.data.models.HomeCards
import com.syvevex.mobile.consumer.common.data.models.MeInfo
import com.syvevex.mobile.consumer.common.data.models.SavedWorkout
import com.syvevex.mobile.consumer.common.data.models.StageSchedule
import com.syvevex.mobile.consumer.common.data.models.StageWatch
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.models.UserCertificate
import com.syvevex.mobile.consumer.common.data.models.UserImageType
import com.syvevex.mobile.consumer.common.data.models.Video
import com.syvevex.mobile.consumer.common.network.requests.FollowRequest
import com.syvevex.mobile.consumer.common.network.requests.UpdateBenchmarkRequest
import com.syvevex.mobile.consumer.common.network.responses.AppOptionsResponse
import com.syvevex.mobile.consumer.common.network.responses.AppVersionStatusResponse
import com.syvevex.mobile.consumer.common.network.responses.AuthHandoffResponse
import com.syvevex.mobile.consumer.common.network.responses.BenchmarkResponse
import com.syvevex.mobile.consumer.common.network.responses.BrazeNotificationAttributesResponse
import com.syvevex.mobile.consumer.common.network.responses.CountryAndStateResponse
import com.syvevex.mobile.consumer.common.network.responses.FollowedAthleteResponse
import com.syvevex.mobile.consumer.common.network.responses.HomeCardsResponse
import com.syvevex.mobile.consumer.common.network.responses.MeResponse
import com.syvevex.mobile.consumer.common.network.responses.SavedWorkoutResponse
import com.syvevex.mobile.consumer.common.network.responses.StageLandingResponse
import com.syvevex.mobile.consumer.common.network.responses.StageSchedulesResponse
import com.syvevex.mobile.consumer.common.network.responses.StageWatchResponse
import com.syvevex.mobile.consumer.common.network.responses.StageWatchVideoResponse
import com.syvevex.mobile.consumer.common.network.responses.TokenResponse
import com.syvevex.mobile.consumer.common.network.responses.UserCertificateResponse
import com.syvevex.mobile.consumer.common.network.responses.UserResponse
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.tables.UserAthleteFollowings
import com.syvevex.mobile.core.network.LoggerData
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.delete
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.Parameters
import io.ktor.http.contentType
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * Holds no per-user state of its own. The host paths, json, cloudTools, handleException and the
 * client factories it uses are not declared here, so changing a base URL or client setup happens
 * outside this class.
 */
class CrossFitApi(): Api()  {

    //localization
    private val _strings: Lazy<LocalizedString> = lazy { localizedStrings() }
    /**
     * Delegating through the Lazy lets the rest of the class read strings like a plain property
     * while keeping the deferred initialisation.
     */
    private val strings: LocalizedString by _strings
    //localization

    suspend fun follow(user_id: String, following_id: String):Either<UserAthleteFollowings, ApiError>{
        // The id is validated before any network work. A non-numeric value such as "12a" returns
        // Right with code 400 at once and never reaches the catch block or the error logger.
        // following_id is sent as given, without this check.
        val userIdInt: Int = user_id.toIntOrNull() ?: return Right(ApiError(code = 400, message = "user_id is not an int."))
        try {
            val client = getBearerClient()
            // The response ids are turned back into strings with toString so UserAthleteFollowings
            // keeps the same string form the caller passed in.
            val response: FollowedAthleteResponse = client.post(
                env.socialPath + "/follows"
            ) {
                contentType(ContentType.Application.Json)
                setBody(FollowRequest(userIdInt, following_id))
            }.body()
            val followings = UserAthleteFollowings(response.followerId.toString(), response.followingId.toString())
            return Left(followings)
        } catch (e: Exception) {
            // Any exception from obtaining the client, the request or decoding the body lands
            // here. It is recorded, printed and mapped by handleException, so callers only ever
            // see Right(ApiError), never a thrown error. The same three steps repeat in the other
            // methods.
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return  Right(handleException(e))
        }
    }
    suspend fun getAppOptions(): Either<AppOptions,ApiError>{
        try {
            val client = getNoAuthClient()
            val response: AppOptionsResponse = client.get(
                env.cmsDomain + "/tiles"
            ) {
                // The full_path is fixed, so the options tile is always the one for that single
                // locale path, whatever the device language.
                parameter("full_path", "/app-options-en-us")
            }.body()
            return Left(response.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }
    suspend fun getAppVersionStatus(): Either<AppVersionStatus,ApiError>{
        try {
            val client = getNoAuthClient()
            val response: AppVersionStatusResponse = client.get(
                env.mobileS3Path.removeSuffix("/") + "/status.json"
            ){

            }.body()
            // The localized "update now" text is passed into toModel, so the returned status
            // carries a ready-made button label. This is one of the two reads that can trigger
            // loading the strings.
            return Left(response.toModel(buttonText = strings.get(LocalizedStringKey.GENERAL_UPDATE_NOW)))
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }

    /**
     * Returns the tile as a raw JsonObject with no model conversion, leaving parsing to the
     * caller. utm_source=app is added to every article request.
     */
    suspend fun getArticle(fullPath: String): Either<JsonObject,ApiError>{
        try {
            val client = getNoAuthClient()
            val response: JsonObject = client.get(
                env.cmsDomain + "/tiles"
            ){
                parameter("full_path", fullPath)
                parameter("utm_source", "app")
            }.body()
            return Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return  Right(handleException(e))
        }
    }

    /**
     * Exchanges the current session for a one-time handoff URL that points at destinationUrl. Only
     * the handoffUrl field of the response is returned.
     */
    suspend fun getAuthenticatedUrl(destinationUrl: String): Either<String,ApiError>{
        try {
            val client = getBearerClient()
            val response: AuthHandoffResponse = client.post(
                env.authBasePath + "/handoff"
            ) {
                // The body is a single-field JSON object, for example {"destination_url": "<the
                // url passed in>"}.
                setBody(buildJsonObject {
                    put("destination_url", JsonPrimitive(destinationUrl))
                })
                contentType(ContentType.Application.Json)
            }.body()
            return Left(response.handoffUrl)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return  Right(handleException(e))
        }
    }

    /**
     * Reads the subscription group definitions from the static file with the no-auth client; no
     * user token is involved.
     */
    suspend fun getBrazeNotificationAttributes(): Either<BrazeNotificationAttributes, ApiError>{
        try {
            val client = getNoAuthClient()
            val response: BrazeNotificationAttributesResponse = client.get(
                env.mobileS3Path.removeSuffix("/") + "/subscription_groups.json"
            ){
            }.body()
            return Left(response.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }
    /**
     * Country and state lists come from a static file rather than an API, with the same slash
     * handling as the status file.
     */
    suspend fun getCountryAndState(): Either<CountryAndState,ApiError>{
        try {
            val client = getNoAuthClient()
            val response: CountryAndStateResponse = client.get(
                env.mobileS3Path.removeSuffix("/") + "/location/country_state_list.json"
            ){

            }.body()
            return Left(response.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }

    suspend fun getFeaturedAthletes(): Either<JsonObject, ApiError>{
        // Draft mode picks a sibling tile. With draftModeEnabled true the path becomes
        // "/app_feed/featured-athletes-draftmode"; with it false it stays
        // "/app_feed/featured-athletes".
        val draftModeText = if(env.draftModeEnabled){
            "-draftmode"
        }else{
            ""
        }
        try {
            val client = getNoAuthClient()
            val response: JsonObject = client.get(
                env.cmsDomain + "/tiles"
            ){
                parameter("full_path", "/app_feed/featured-athletes$draftModeText")
            }.body()
            return Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return  Right(handleException(e))
        }
    }

    /**
     * follower_id goes into the query as a string without the integer check that follow and
     * saveWorkout apply. The list keeps the server's order, mapped item by item.
     */
    suspend fun getFollowing(follower_id: String): Either<List<UserAthleteFollowings>,ApiError>{
        try {
            val client = getBearerClient()
            val response: List<FollowedAthleteResponse> = client.get(
                env.socialPath + "/follows"
            ){
                parameter("follower_id", follower_id)
            }.body()
            return Left(response.map { it.toModel() })
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return  Right(handleException(e))
        }
    }
    /**
     * Paging is cursor based. The first page is requested with all cursors empty, and later pages
     * pass the lek ids and last-sort values obtained from an earlier page.
     */
    suspend fun getHomeContentCards(
        appOptions: AppOptions,
        articleLekId: String = "",
        articleLastSort: String = "",
        wodLekId: String = "",
        wodLastSort: String = ""
        ): Either<HomeCards,ApiError>{

        try {
            val client = getNoAuthClient()
            val response: HomeCardsResponse = client.get(
                env.cmsDomain + "/feed"
            ){
                // Every page asks for at most 20 items ordered by date, whether or not cursors are
                // sent.
                parameter("order_by", "date")
                parameter("limit", "20")
                // Only articleLekId decides whether cursors are sent. If it is non-empty, all four
                // are added even when the wod values are empty strings. If it is empty, any wod
                // cursor passed in is ignored.
                if(articleLekId.isNotEmpty()){//use cms paging links
                    parameter("article_lek_id", articleLekId)
                    parameter("article_last_sort", articleLastSort)
                    parameter("wod_lek_id", wodLekId)
                    parameter("wod_last_sort", wodLastSort)
                }
            }.body()
            // toModel needs both the localized strings and the app options, so callers must fetch
            // AppOptions first, for example with getAppOptions.
            return Left(response.toModel(strings,appOptions))
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }

    suspend fun getMeInfo(): Either<MeInfo,ApiError>{
        try {
            val client = getBearerClient()
            val response: MeResponse = client.get(
                env.authBasePath + "/me"
            ){
                // Both headers are set on this GET, although no body is sent.
                accept(ContentType.Application.Json)
                contentType(ContentType.Application.Json)
            }.body()
            return Left(response.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }

    /**
     * settingId is placed straight into the path. The whole settings object comes back as raw JSON
     * for the caller to read.
     */
    suspend fun getNotificationSetting(settingId: String): Either<JsonObject, ApiError>{
        try {
            val client = getBearerClient()
            val response: JsonObject = client.get(
                env.apiDomain + "/api/notifications/v1/settings/$settingId"
            ){
                accept(ContentType.Application.Json)
            }.body()
            return Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }
    suspend fun getSavedWorkouts(userId: String):  Either<List<SavedWorkout>, ApiError>{
        // Same integer guard as follow: a bad id returns a 400 ApiError without any request.
        val userIdInt: Int = userId.toIntOrNull() ?: return Right(ApiError(code = 400, message = "user_id is not an int."))
        try {
            val client = getBearerClient()
            val response: List<SavedWorkoutResponse> = client.get(
                env.socialPath + "/reactions"
            ){
                parameter("user_id", userIdInt)
                // The filter is a single query value containing spaces. Ktor encodes it, and the
                // server is expected to read it as an expression that keeps only save reactions.
                parameter("filter", "domain eq save")
            }.body()
            return Left(response.map { it.toModel() })
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return  Right(handleException(e))
        }
    }

    /**
     * gameId becomes part of the tile path, for example "7" gives "/games/7/schedule".
     */
    suspend fun getStageSchedules(gameId: String): Either<List<StageSchedule>,ApiError>{
        try {
            val client = getNoAuthClient()
            val response: StageSchedulesResponse = client.get(
                env.cmsDomain + "/tiles"
            ){
                parameter("full_path", "/games/$gameId/schedule")
            }.body()
            return Left(response.toModel())

        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return  Right(handleException(e))
        }
    }

    /**
     * The competition stages the landing lists, each with the player URL of its watch tab (null
     * when the stage has none). Draft mode reads the draft tile, as for the featured athletes.
     */
    suspend fun getStageLanding(): Either<List<StageLandingResponse.Stage>, ApiError> {
        // Same draft suffix rule as getFeaturedAthletes, applied to the stage landing tile.
        val draftModeText = if (env.draftModeEnabled) "-draftmode" else ""
        try {
            val client = getNoAuthClient()
            val response: StageLandingResponse = client.get(
                env.cmsDomain + "/tiles"
            ){
                parameter("full_path", "/app_feed/stage-landing$draftModeText")
            }.body()
            // The decoded stages are returned as they are, without a toModel step, so callers work
            // with the response type directly.
            return Left(response.stages)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return  Right(handleException(e))
        }
    }

    /**
     * Takes a complete URL rather than a path under env, so the caller decides the host. The empty
     * request block adds no headers or parameters.
     */
    suspend fun getStageWatch(url: String): Either<StageWatch, ApiError> {
        try {
            val client = getNoAuthClient()
            val response: StageWatchResponse = client.get(url){

            }.body()
            return Left(response.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return  Right(handleException(e))
        }
    }

    /**
     * OAuth authorization-code exchange with PKCE, sent as a form-encoded POST. codeVer must be
     * the verifier whose challenge was used in the authorize step, and redirect_uri must match the
     * one used there. The TokenResponse is returned untouched, so the caller stores the tokens.
     */
    suspend fun getToken(code: String, codeVer: String): Either<TokenResponse, ApiError> {
        try {
            val client = getNoAuthClient()
            val response: TokenResponse = client.submitForm(
                url = env.authBasePath + "/token",
                formParameters = Parameters.build {
                    append("grant_type", "authorization_code")
                    append("code", code)
                    append("client_id", env.clientId)
                    append("redirect_uri", env.authorizeCallback)
                    append("code_verifier", codeVer)
                }
            ).body()
            return Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }

    /**
     * The expand list asks the service to include bio, cover image URL and benchmarks in one
     * response. getUser and updateUser both produce a User this way.
     */
    suspend fun getUser(userId: String): Either<User, ApiError>{
        try {
            val client = getBearerClient()
            val response: UserResponse = client.get(
                env.usersPath + "/users/$userId"
            ){
                accept(ContentType.Application.Json)
                parameter("detail", "full")
                parameter("expand", "bio,cover_image_url,benchmarks")
            }.body()
            return Left(response.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }

    /**
     * benchmarkId fills the same path slot that updateBenchmarks fills with a user id. Percentiles
     * are expanded, and a list comes back even for one id.
     */
    suspend fun getUserBenchmark(benchmarkId: String): Either<List<Benchmark>, ApiError>{
        try {
            val client = getBearerClient()
            val response: List<BenchmarkResponse> = client.get(
                env.usersPath + "/benchmarks/$benchmarkId"
            ){
                parameter("expand", "percentiles")
            }.body()
            return Left( response.map { it.toModel() } )
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }

    /**
     * Lists the signed-in user's credentials; the "me" path carries no id, so the identity comes
     * from the bearer client.
     */
    suspend fun getUserCertStatus(): Either<List<UserCertificate>, ApiError>{
        try {
            val client = getBearerClient()
            val response: List<UserCertificateResponse> = client.get(
                env.apiDomain + "/api/lms/v1/credentials/me"
            ){
                accept(ContentType.Application.Json)
            }.body()
            return Left(response.map { it.toModel() })
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }

    /**
     * The ids are joined with commas into one query value, for example ["a","b"] gives "a,b". An
     * empty list sends an empty video_ids value.
     */
    suspend fun getVideos(videoIds: List<String>): Either<List<Video>, ApiError> {
        try {
            val client = getNoAuthClient()
            val response: List<StageWatchVideoResponse> = client.get(
                env.apiDomain + "/api/media/v2/youtube/videos"
            ){
                parameter("detail", "full")
                parameter("live", "true")
                parameter("video_ids", videoIds.joinToString(","))
            }.body()

            // Each video response is converted on its own, so the result follows the server's
            // order.
            return Left(response.map { it.toModel() })
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }

    /**
     * Single-video form of getVideos, with the id in the path instead of the query and the same
     * detail and live flags.
     */
    suspend fun getYoutubeVideo(videoId: String): Either<Video, ApiError> {
        try {
            val client = getNoAuthClient()
            val response: StageWatchVideoResponse = client.get(
                env.apiDomain + "/api/media/v2/youtube/videos/$videoId"
            ){
                parameter("detail", "full")
                parameter("live", "true")
            }.body()

            return Left(response.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }
    /**
     * Uses the no-auth client and sets the Authorization header by hand, so the token that is
     * logged out is exactly the one passed in.
     */
    suspend fun logout(accessToken: String): Either<Unit, ApiError> {
        try {
            val client = getNoAuthClient()
            client.get(
                env.authBasePath + "/logout"
            ){
                headers.append("Authorization", "Bearer $accessToken")
            }.body<Unit>()
            return Left(Unit)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }
    /**
     * Refresh grant: it sends only the refresh token and client id, with no redirect URI or
     * verifier, and returns the new TokenResponse unchanged.
     */
    suspend fun refreshAccessToken(refreshToken: String):  Either<TokenResponse, ApiError> {
        try {
            val client = getNoAuthClient()
            val response: TokenResponse = client.submitForm(
                url = env.authBasePath + "/token",
                formParameters = Parameters.build {
                    append("grant_type", "refresh_token")
                    append("refresh_token", refreshToken)
                    append("client_id", env.clientId)
                }
            ).body()
            return Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }

    /**
     * reactionId is the id of a saved reaction, the last field saveWorkout puts into SavedWorkout.
     */
    suspend fun removeSavedWorkout(reactionId: Int): Either<Unit, ApiError>{
        try {
            val client = getBearerClient()
            client.delete(
                env.socialPath + "/reactions/$reactionId"
            ).body<Unit>()
            return Left(Unit)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }

    /**
     * Saving a workout creates a "save" reaction on a "workout" object, the same kind that
     * getSavedWorkouts filters for.
     */
    suspend fun saveWorkout(userId: String, objectId: Int): Either<SavedWorkout, ApiError> {
        val userIdInt: Int = userId.toIntOrNull() ?: return Right(ApiError(code = 400, message = "user_id is not an int."))
        try {
            val client = getBearerClient()
            val response: SavedWorkoutResponse = client.post(
                env.socialPath + "/reactions"
            ){
                contentType(ContentType.Application.Json)
                setBody(buildJsonObject {
                    // user_id and object_id are sent as JSON numbers, which is why userId must
                    // first parse as an Int.
                    put("user_id", JsonPrimitive(userIdInt))
                    put("object_type", JsonPrimitive("workout"))
                    put("type", JsonPrimitive("save"))
                    put("object_id", JsonPrimitive(objectId))
                })
            }.body()
            // Builds SavedWorkout directly from four response fields instead of calling toModel,
            // so a change to either type's fields must be matched here.
            return Left(SavedWorkout(response.userId, response.objectId, response.type, response.id))
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }

    /**
     * Internal so only this module can send logs. It returns the raw HttpResponse instead of a
     * decoded body, so the caller checks the status itself.
     */
    internal suspend fun sendLog(logs: List<LoggerData>): Either<HttpResponse, ApiError> {
        // Each entry is rebuilt field by field from the same six values, so the encoded list has
        // the same content as the input.
        val logList : List<LoggerData> = logs.map {
            LoggerData(
                it.severity,
                it.timestamp,
                it.appVersion,
                it.deviceId,
                it.message,
                it.additionalProp1
            )
        }
        // Encoding to a JsonElement before the request fixes the wire format to LoggerData's
        // serializer, independent of the client's own content negotiation.
        val jsonList = json.encodeToJsonElement(ListSerializer(LoggerData.serializer()), logList)
        try {
            val client = getBearerClient()
            val response : HttpResponse = client.post(
                env.apiDomain + "/api/logging/v1/logs"
            ){
                contentType(ContentType.Application.Json)
                setBody(jsonList)
            }
            return Left(response)
        } catch (e: Exception) {
            e.printStackTrace()
            return Right(handleException(e))
        }
    }

    /**
     * Removal uses a path built from both ids, not the POST /follows shape that follow uses. The
     * DELETE response body is read as Unit and wrapped in Left.
     */
    suspend fun unfollow(follower_id: String, following_id: String):Either<Unit, ApiError>{
        try {
            val client = getBearerClient()
            val response: Unit = client.delete(
                env.socialPath + "/followers/$follower_id/following/$following_id"
            ).body()
            return Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return  Right(handleException(e))
        }
    }

    suspend fun updateBenchmarks(userId: String, benchmarks: List<Benchmark>): Either<List<Benchmark>, ApiError>{
        // Only type, unit, name and value are sent for each benchmark, so any other Benchmark
        // fields never reach the server.
        val benchmarkList: List<UpdateBenchmarkRequest> = benchmarks.map {
            UpdateBenchmarkRequest(type = it.type, unit = it.unit, name = it.name, value = it.value)
        }

        val jsonList = json.encodeToJsonElement(ListSerializer(UpdateBenchmarkRequest.serializer()), benchmarkList)
        try {
            val client = getBearerClient()
            // PATCH with percentiles expanded. The returned list is the server's view after the
            // update and should replace the caller's copy.
            val response: List<BenchmarkResponse> = client.patch(
                env.usersPath + "/benchmarks/$userId"
            ){
                contentType(ContentType.Application.Json)
                setBody(jsonList)
                parameter("expand", "percentiles")
            }.body()
            return Left(response.map { it.toModel() })
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }

    /**
     * Changes a single subscription flag in a setting and returns the whole updated setting as raw
     * JSON.
     */
    suspend fun updateNotificationSetting(settingId: String,  attributeStatusPair: AttributeStatusPair): Either<JsonObject, ApiError>{
        try {
            val client = getBearerClient()
            val response: JsonObject = client.patch(
                env.apiDomain + "/api/notifications/v1/settings/$settingId"
            ){
                contentType(ContentType.Application.Json)
                // The body has one key named by the attribute id. For example, id "x" with
                // isSubscribed true gives {"x": true}.
                setBody(buildJsonObject {
                    put(attributeStatusPair.id, JsonPrimitive(attributeStatusPair.isSubscribed))
                })
            }.body()
            return Left(response)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }

    /**
     * body is passed through as given, so the caller decides which user fields change.
     */
    suspend fun updateUser(userId: String, body: JsonObject?): Either<User, ApiError>{
        try {
            val client = getBearerClient()
            val response: UserResponse = client.patch(
                env.usersPath + "/users/$userId"
            ){
                accept(ContentType.Application.Json)
                contentType(ContentType.Application.Json)
                setBody(body)
            }.body()

            return Left(response.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }

    /**
     * Multipart upload of the image bytes. The path includes imageType.slug, so each image kind
     * goes to its own endpoint. The result is the updated User.
     */
    suspend fun uploadImage(userId: String, imageType: UserImageType, bytes: ByteArray, fileName: String): Either<User, ApiError>{
        try {
            val client = getBearerClient()
            val response: UserResponse = client.post(
                env.usersPath + "/users/$userId/image/${imageType.slug}/upload()"
            ){
                // No contentType call is needed here, because MultiPartFormDataContent supplies
                // the multipart content type with its boundary.
                setBody(MultiPartFormDataContent(
                    imageFormPart(
                        bytes = bytes,
                        fileName = fileName
                    )
                ))
            }.body()
            return Left(response.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(error = e)
            e.printStackTrace()
            return Right(handleException(e))
        }
    }
}
