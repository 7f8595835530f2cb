/*
 * Wraps the competition, leaderboard, search, schedule and achievement HTTP endpoints in suspend
 * functions. Each one builds a URL from env fields, adds query parameters with Ktor's request
 * builder, executes a GET, decodes the JSON body into a response class and maps it to a model.
 * Each public method returns Either, with the model on Left. On any thrown Exception it records
 * the error through cloudTools.errorLogger, prints the stack trace and returns handleException's
 * result on Right. Requests go through bearerClient or noAuthClient, which come from Api together
 * with env, cloudTools and handleException. The two leaderboard methods first flatten their
 * GamesFilter maps into key/value pairs with convertToQueryParams.
 */
package com.syvevex.mobile.consumer.common.network.api

import com.syvevex.mobile.consumer.common.data.models.AffiliateSearch
import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitionRanks
import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitions
import com.syvevex.mobile.consumer.common.data.models.AthleteSearchResult
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.CompetitionControls
import com.syvevex.mobile.consumer.common.data.models.CompetitionScheduleEvent
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.CustomLeaderboard
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.models.HashtagSearch
import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.data.models.Level
import com.syvevex.mobile.consumer.common.data.models.Team
import com.syvevex.mobile.consumer.common.data.models.TeamCompetitions
import com.syvevex.mobile.consumer.common.data.models.athlete
import com.syvevex.mobile.consumer.common.network.responses.AchievementResponse
import com.syvevex.mobile.consumer.common.network.responses.AffiliateSearchResponse
import com.syvevex.mobile.consumer.common.network.responses.AthleteCompetitionRanksResponse
import com.syvevex.mobile.consumer.common.network.responses.AthleteCompetitionsResponse
import com.syvevex.mobile.consumer.common.network.responses.AthleteSearchResultResponse
import com.syvevex.mobile.consumer.common.network.responses.CompetitionAthleteResponse
import com.syvevex.mobile.consumer.common.network.responses.CompetitionControlsResponse
import com.syvevex.mobile.consumer.common.network.responses.CompetitionResponse
import com.syvevex.mobile.consumer.common.network.responses.CompetitionScheduleEventResponse
import com.syvevex.mobile.consumer.common.network.responses.CompetitionWorkoutResponse
import com.syvevex.mobile.consumer.common.network.responses.CustomLeaderboardResponse
import com.syvevex.mobile.consumer.common.network.responses.HashtagSearchResponse
import com.syvevex.mobile.consumer.common.network.responses.LeaderboardResponse
import com.syvevex.mobile.consumer.common.network.responses.LeaderboardSponsorResponse
import com.syvevex.mobile.consumer.common.network.responses.TeamCompetitionsResponse
import com.syvevex.mobile.consumer.common.network.responses.TeamResponse
import com.syvevex.mobile.consumer.tables.Competition

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod

/**
 * Declares no clients or configuration of its own; env, bearerClient, noAuthClient, cloudTools and
 * handleException are all inherited from Api.
 */
class GamesApi: Api() {

    /**
     * Filter keys that convertToQueryParams drops before it builds any pair, so competition and
     * year never reach a leaderboard query string; both leaderboard URLs take the type and year
     * from the Competition argument instead.
     */
    private val leaderboardIgnoredKeys = listOf("competition", "year")

    // Convert the filters to query URL params
    private fun convertToQueryParams(filters: Map<String, GamesFilter>): ArrayList<Pair<String, String>> {

        // Output pairs keep the map's iteration order, and duplicates are kept, so a key can be
        // sent twice. Example: {division: "1", scaled: "scaled=0&view=1", year: "2024"} gives
        // [(division,1), (scaled,0), (view,1)], because year is ignored.
        val queryStringList = arrayListOf<Pair<String, String>>()
        // The lambda parameter is a map entry, so key.key is the filter's map key; the entry's
        // GamesFilter is dropped along with it.
        val filteredQueryParams = filters.filter { key -> !leaderboardIgnoredKeys.contains(key.key) }

        for (filter in filteredQueryParams) {
            val key = filter.key
            val value = filter.value.value
            // A value that contains "=" is treated as an embedded query string, and the outer map
            // key is then not used at all; only the keys written inside the value are sent.
            if (value.contains("=")) {
                val hasMultipleValues = value.contains("&")
                if (hasMultipleValues) {
                    // Each "&" segment is split on "=" on its own, so "a=1&b=2" yields (a,1) and
                    // (b,2).
                    val parts = value.split("&")
                    parts.forEach { item ->
                        val subParts = item.split("=")
                        // Only a segment with exactly one "=" is kept. In "a=1&b", the segment "b"
                        // is skipped, and "a=1=2" splits into three parts and is skipped. "a="
                        // splits into ["a", ""] and is sent with an empty value.
                        if (subParts.size == 2) {
                            val subKey = subParts[0]
                            val subValue = subParts[1]
                            queryStringList.add(subKey to subValue)
                        }
                    }
                } else {
                    // The single-pair case follows the same rule as the multi-value branch:
                    // "sort=asc" gives (sort,asc), and a value such as "x=1=2" adds nothing.
                    val subParts = value.split("=")
                    if (subParts.size == 2) {
                        val subKey = subParts[0]
                        val subValue = subParts[1]
                        queryStringList.add(subKey to subValue)
                    }
                }
            } else {
                // A value without "=" is sent under its map key as-is; "&" in such a value is not
                // split, and Ktor's parameter call encodes it.
                queryStringList.add(key to value)
            }
        }
        // Callers iterate this list in order and apply their own renaming and skipping rules to
        // each pair.
        return queryStringList
    }

    /**
     * Sends the filter expression "identifier eq <identifier>" built by string interpolation, plus
     * expand=scores, through bearerClient. For identifier abc the query carries filter=identifier
     * eq abc, encoded by Ktor.
     */
    suspend fun getTeamCompetitionsWithScores(teamId: Int, identifier: String): Either<TeamCompetitions, Exception> {
        try {
            val url = "${env.apiDomain}/api/competitions/v1/teams/${teamId}/competitions"
            val response = bearerClient.prepareRequest(url) {
                url {
                    parameter("filter", "identifier eq $identifier")
                    parameter("expand", "scores")
                }
                method = HttpMethod.Get
            }.execute()
            // body<T>() deserializes the response; a payload that does not match
            // TeamCompetitionsResponse throws and ends up in the catch block as a Right.
            val body = response.body<TeamCompetitionsResponse>()
            return Either.Left(body.toModel())
        } catch (e: Exception) {
            // The error is recorded with null as the first argument before it is converted, so
            // logging happens even though the caller only sees the Right value.
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * Uses the same athlete competitions endpoint as getAthleteCompetitions, but narrows it with
     * "year eq <year>" and sends it through bearerClient. The year is a String and is inserted
     * into the expression unchanged.
     */
    suspend fun getAthleteCompetitionsByYear(athleteId: String, year: String): Either<AthleteCompetitions, Exception> {
        try {
            val url = "${env.apiDomain}/api/competitions/v1/athletes/${athleteId}/competitions"
            val response = bearerClient.prepareRequest(url) {
                url {
                    parameter("filter", "year eq $year")
                    parameter("expand", "scores")
                }
                method = HttpMethod.Get
            }.execute()
            val body = response.body<AthleteCompetitionsResponse>()
            return Either.Left(body.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * The only athlete competitions call that goes through noAuthClient and has no filter; it
     * still expands scores, so the mapped model has the same shape as the filtered variants.
     */
    suspend fun getAthleteCompetitions(athleteId: String): Either<AthleteCompetitions, Exception> {
        try {
            val url = "${env.apiDomain}/api/competitions/v1/athletes/${athleteId}/competitions"
            val response = noAuthClient.prepareRequest(url) {
                url {
                    parameter("expand", "scores")
                }
                method = HttpMethod.Get
            }.execute()
            val body = response.body<AthleteCompetitionsResponse>()
            return Either.Left(body.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * Restricts the athlete's competitions with the fixed expression "active eq true" and expands
     * scores, using bearerClient like the by-year variant.
     */
    suspend fun getAthleteActiveCompetitionsWithScores(athleteId: String): Either<AthleteCompetitions, Exception> {
        try {
            val url = "${env.apiDomain}/api/competitions/v1/athletes/${athleteId}/competitions"
            val response = bearerClient.prepareRequest(url) {
                url {
                    parameter("filter", "active eq true")
                    parameter("expand", "scores")
                }
                method = HttpMethod.Get
            }.execute()
            val body = response.body<AthleteCompetitionsResponse>()
            return Either.Left(body.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * Fetches the athlete profile with stats expanded through noAuthClient.
     */
    suspend fun getAthlete(athleteId: String): Either<CompetitionAthlete, Exception> {
        try {
            val url = "${env.apiDomain}/api/competitions/v1/athletes/${athleteId}/profile"
            val response = noAuthClient.prepareRequest(url) {
                url {
                    parameter("expand", "stats")
                }
                method = HttpMethod.Get
            }.execute()
            val body = response.body<CompetitionAthleteResponse>()
            // The athleteId argument is passed to toModel along with the body, so the model
            // carries the requested id alongside the profile data.
            return Either.Left(body.toModel(athleteId))
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * Unlike the other calls, the base is env.achievementsPath rather than apiDomain. The domain
     * and entity_type parameters are fixed to sport and user, so only entityId varies.
     */
    suspend fun getLevels(entityId: String): Either<List<Level>, Exception> {
        try {
            val response = noAuthClient.prepareRequest("${env.achievementsPath}/achievements") {
                url {
                    parameter("entity_id", entityId)
                    parameter("domain", "sport")
                    parameter("entity_type", "user")
                }
                method = HttpMethod.Get
            }.execute()

            // The whole decoded list is handed to toLevels rather than mapped item by item, so the
            // conversion from achievements to levels happens in one step.
            val body = response.body<List<AchievementResponse>>()
            val levels = toLevels(body)
            return Either.Left(levels)

        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * Expression-bodied, so its return type is inferred from the two Either branches. removeSuffix
     * strips one trailing slash from mobileS3Path, so a base ending in "/" and one without it both
     * produce ".../leaderboard/leaderboard_sponsor.json" with a single separator.
     */
    suspend fun getLeaderboardSponsors() =
        "${env.mobileS3Path.removeSuffix("/")}/leaderboard/leaderboard_sponsor.json".let { url ->
            try {
                // Uses noAuthClient.get directly instead of prepareRequest and execute; no query
                // parameters are added.
                val response: HttpResponse = noAuthClient.get(url)
                Either.Left(
                    response.body<List<LeaderboardSponsorResponse>>().map {
                        it.toModel()
                    }
                )
            } catch (e: Exception) {
                cloudTools.errorLogger.recordError(null, e)
                e.printStackTrace()
                Either.Right(handleException(e))
            }
        }

    /**
     * Fetches the schedule with no query parameters through noAuthClient, and maps each entry
     * independently; an empty list stays empty on Left.
     */
    suspend fun getGamesCompetitionSchedule(competitionId: String): Either<List<CompetitionScheduleEvent>, Exception> {
        try {
            val url = "${env.apiDomain}/api/competitions/v1/competitions/${competitionId}/schedules"
            val response = noAuthClient.prepareRequest(url) {
                method = HttpMethod.Get
            }.execute()

            val body = response.body<List<CompetitionScheduleEventResponse>>()
            return Either.Left(body.map { it.toModel() })

        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * Shared by both rank methods so that they always hit the same leaderboards v2 ranks path;
     * they differ only in the expand parameter.
     */
    private fun getCompetitionRankURL(athleteId: String, competitionId: String): String {
        return "${env.apiDomain}/api/leaderboards/v2/athletes/${athleteId}/competitions/${competitionId}/ranks"
    }

    /**
     * Returns ranks without expand, through bearerClient.
     */
    suspend fun getCompetitionRank(athleteId: String, competitionId: String): Either<AthleteCompetitionRanks, Exception> {
        try {
            val url = getCompetitionRankURL(athleteId, competitionId)
            val response = bearerClient.prepareRequest(url) {
                method = HttpMethod.Get
            }.execute()
            val body = response.body<AthleteCompetitionRanksResponse>()
            return Either.Left(body.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * Same URL as getCompetitionRank, plus expand=workouts, decoded into the same response type
     * and model.
     */
    suspend fun getCompetitionRankWithWorkouts(athleteId: String, competitionId: String): Either<AthleteCompetitionRanks, Exception> {
        try {
            val url = getCompetitionRankURL(athleteId, competitionId)
            val response = bearerClient.prepareRequest(url) {
                url {
                    parameter("expand", "workouts")
                }
                method = HttpMethod.Get
            }.execute()
            val body = response.body<AthleteCompetitionRanksResponse>()
            return Either.Left(body.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * The id goes into the URL path. The gameId is used twice: in the second expand value and as
     * an argument to toModel.
     */
    suspend fun getCompetitionControlsById(id: String, gameId: String, tabContext: String): Either<CompetitionControls, Exception> {
        try {
            val url = "${env.apiDomain}/api/competitions/v1/competitions/${id}"
            val response = noAuthClient.prepareRequest(url) {
                url {
                    parameter("expand", "controls")
                    // Ktor's parameter appends, so "expand" is sent twice, once as "controls" and
                    // once as "view" followed by the game id.
                    parameter("expand", "view${gameId}")
                }
                method = HttpMethod.Get
            }.execute()
            val body = response.body<CompetitionControlsResponse>()
            // The tab context is not part of the request; it is only handed to the mapping step.
            return Either.Left(body.toModel(id, gameId, tabContext))
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * Resolves a path segment for the competition type, then builds the leaderboard query from the
     * filters, renaming, skipping or gating pairs by key. The page parameter is added only in some
     * cases.
     */
    suspend fun getCompetitionLeaderboard(page: Int, competition: Competition, queryParams: Map<String, GamesFilter>): Either<Leaderboard, Exception>  {

        try {
            // filterType and competition.type are the same value, so the if chain and the when
            // below both inspect competition.type.
            val filterType: String? = competition.type

            // The singular types semifinal, sanctional and regional become their plural path
            // segment, and finals stays finals; any other value falls through to the when below.
            val competitionType = if (filterType != null && filterType == "semifinal") {
                "semifinals"
            } else if (filterType != null && filterType  == "sanctional") {
                "sanctionals"
            } else if (filterType != null && filterType  == "regional") {
                "regionals"
            } else if (filterType != null && filterType  == "finals") {
                "finals"
            } else {
                // "games" depends on the year: year 2023 gives games/2023, year 2024 gives
                // finals/2024. Types with no branch pass through unchanged into the URL.
                when (competition.type) {
                    "games" -> if (competition.year >= 2024) "finals" else "games"
                    "sanctionals" -> "sanctionals"
                    "regional" -> "regionals"
                    "regionals" -> "regionals"
                    "finals" -> "finals"
                    "semifinals" -> "semifinals"
                    "itf" -> "itf"
                    else -> competition.type
                }
            }

            // Example: type "semifinal" with year 2024 requests
            // .../api/leaderboards/v2/competitions/semifinals/2024/leaderboards.
            val url = "${env.apiDomain}/api/leaderboards/v2/competitions/${competitionType}/${competition.year}/leaderboards"

            val response = noAuthClient.prepareRequest(url) {
                url {
                    // The pairs come from convertToQueryParams, so competition and year are
                    // already removed and embedded query strings are already split into separate
                    // pairs.
                    val parts = convertToQueryParams(queryParams)
                    for (part in parts) {
                        // These two keys are never sent to this endpoint.
                        if (part.first == "division_category" || part.first == "gender_by_category") {
                            continue
                        }
                        // division_by_gender is sent under the name division, with its value
                        // unchanged.
                        if (part.first == "division_by_gender") {
                            parameter("division", part.second)
                            continue
                        }
                        // A stage-specific key is sent only when it matches the resolved
                        // competition type. With type "regionals", the pairs (regional,3),
                        // (semifinal,2) and (view,0) send regional=3 and view=0; semifinal is
                        // dropped.
                        if (part.first == "sanctional" && competitionType == "sanctionals") {
                            parameter(part.first, part.second)
                            continue
                        }
                        if (part.first == "regional" && competitionType == "regionals") {
                            parameter(part.first, part.second)
                            continue
                        }
                        if (part.first == "semifinal" && competitionType == "semifinals") {
                            parameter(part.first, part.second)
                            continue
                        }
                        // Catch-all: every other key passes through unchanged, while stage keys
                        // that did not match the type above are dropped here.
                        if (part.first != "sanctional" && part.first != "regional" && part.first != "semifinal") {
                            parameter(part.first, part.second)
                        }
                    }

                    // No page parameter is ever added for sanctionals or regionals.
                    if (competitionType != "sanctionals" && competitionType != "regionals") {
                        // A missing view filter counts as view "0"
                        val shouldUseOldAPI = queryParams["view"]?.let { it.value == "0" } ?: true
                        // The imported athlete extension reads the raw filter map, not the
                        // converted pairs; its value is only null-checked.
                        val body = queryParams.athlete

                        // Page is sent only when there is no athlete value and the view filter is
                        // "0" or absent. A "view" key produced from an embedded query string does
                        // not count, because only the map entry keyed "view" is read.
                        if (body == null && shouldUseOldAPI) {
                            parameter("page", page)
                        }
                    }
                }
                method = HttpMethod.Get
            }.execute()
            val body = response.body<LeaderboardResponse>()
            return Either.Left(body.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * Uses competition.type in the path exactly as given, with none of the renaming done in
     * getCompetitionLeaderboard. The stage keys sanctional, regional and semifinal pass through
     * without any gating.
     */
    suspend fun getAffiliateLeaderboard(page: Int, competition: Competition, queryParams: Map<String, GamesFilter>): Either<Leaderboard, Exception> {
        try {
            val url = "${env.apiDomain}/api/leaderboards/v2/competitions/${competition.type}/${competition.year}/leaderboards"

            val response = noAuthClient.prepareRequest(url) {
                url {
                    // The same division_category, gender_by_category and division_by_gender rules
                    // apply as in getCompetitionLeaderboard.
                    val paramsList = convertToQueryParams(queryParams)
                    for (pair in paramsList) {
                        if (pair.first == "division_category" || pair.first == "gender_by_category") {
                            continue
                        }
                        if (pair.first == "division_by_gender") {
                            parameter("division", pair.second)
                            continue
                        }
                        parameter(pair.first, pair.second)
                    }
                    // Page is always appended here, after all filter parameters, whatever the view
                    // or athlete filters contain.
                    parameter("page", page)
                }
                method = HttpMethod.Get
            }.execute()
            val body = response.body<LeaderboardResponse>()
            return Either.Left(body.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * Lists custom leaderboards from env.gamesDomain rather than apiDomain, through bearerClient;
     * each item is mapped on its own.
     */
    suspend fun getCustomLeaderboards(): Either<List<CustomLeaderboard>, Exception> {
        try {
            val url = "${env.gamesDomain}/custom-leaderboards-admin/api/v1/custom-leaderboards"
            val response = bearerClient.prepareRequest(url) {
                method = HttpMethod.Get
            }.execute()
            val body = response.body<List<CustomLeaderboardResponse>>()
            return Either.Left(body.map { it.toModel() })
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * The URL comes from the leaderboard's own leaderboardUrl, not from env, so each custom
     * leaderboard can point at its own host.
     */
    suspend fun getCustomLeaderboard(leaderboard: CustomLeaderboard, page: Int): Either<Leaderboard, Exception> {

        // removeSuffix drops one trailing slash, so "base/" and "base" both give
        // base/custom-leaderboards/<identifier>/leaderboards. The URL is built before the try
        // block.
        val url = "${leaderboard.leaderboardUrl.removeSuffix("/")}/custom-leaderboards/${leaderboard.identifier}/leaderboards"

        try {
            val response = bearerClient.prepareRequest(url) {
                url {
                    parameter("page", page)
                }
                method = HttpMethod.Get
            }.execute()
            val body = response.body<LeaderboardResponse>()
            return Either.Left(body.toModel())
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * Sends the fixed filter "active eq true" through noAuthClient and maps each
     * CompetitionResponse with toModel.
     */
    suspend fun getActiveCompetitions(): Either<List<Competition>, Exception>  {
        try {
            val url = "${env.apiDomain}/api/competitions/v1/competitions"
            val response = noAuthClient.prepareRequest(url) {
                url {
                    parameter("filter", "active eq true")
                }
                method = HttpMethod.Get
            }.execute()
            val body = response.body<List<CompetitionResponse>>()
            val competitions = body.map { it.toModel() }
            return Either.Left(competitions)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * The year is interpolated into "year ge <year>"; for year 2022 the request carries
     * filter=year ge 2022.
     */
    suspend fun getRecentCompetitions(year: Int): Either<List<Competition>, Exception> {
        try {
            val url = "${env.apiDomain}/api/competitions/v1/competitions"
            val response = noAuthClient.prepareRequest(url) {
                url {
                    parameter("filter", "year ge $year")
                }
                method = HttpMethod.Get
            }.execute()
            val body = response.body<List<CompetitionResponse>>()
            val competitions = body.map { it.toModel() }
            return Either.Left(competitions)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * Same endpoint as the active and recent variants, but with no filter, so the whole list the
     * server returns is mapped.
     */
    suspend fun getAllCompetitions(): Either<List<Competition>, Exception> {
        try {
            val url = "${env.apiDomain}/api/competitions/v1/competitions"
            val response = noAuthClient.prepareRequest(url) {
                method = HttpMethod.Get
            }.execute()
            val body = response.body<List<CompetitionResponse>>()
            val competitions = body.map { it.toModel() }
            return Either.Left(competitions)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * Uses env.gamesDomain and the competition's id. When division is null, the division parameter
     * is omitted entirely rather than sent empty.
     */
    suspend fun getWorkoutsForCompetition(competition: Competition, division: String?): Either<List<CompetitionWorkout>, Exception>  {
        val url = "${env.gamesDomain}/competitions/api/v1/competitions/${competition.id}/workouts"
        try {
            val response = noAuthClient.prepareRequest(url) {
                url {
                    division?.let { division ->
                        parameter("division", division)
                    }
                }
                method = HttpMethod.Get
            }.execute()
            val body = response.body<List<CompetitionWorkoutResponse>>()
            // toModelList receives the requested Competition and a null second argument, and maps
            // the whole list in one call.
            return Either.Left(body.toModelList(competition, null))
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * The term is sent as-is; Ktor encodes it in the query string.
     */
    suspend fun searchForAffiliate(term: String): Either<List<AffiliateSearch>, Exception> {
        try {
            val url = "${env.apiDomain}/api/competitions/v1/affiliates"
            val response = noAuthClient.prepareRequest(url) {
                url {
                    parameter("term", term)
                }
                method = HttpMethod.Get
            }.execute()
            val body = response.body<List<AffiliateSearchResponse>>()
            // Each mapped item is cast to AffiliateSearch; a toModel result of another type throws
            // ClassCastException, which is caught and returned as Right.
            val affiliates = body.map { it.toModel() as AffiliateSearch }
            return Either.Left(affiliates)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * Global athlete search, with no competition scope and no division.
     */
    suspend fun searchAthletes(term: String): Either<List<AthleteSearchResult>, Exception> {
        try {
            val url = "${env.apiDomain}/api/competitions/v1/athletes"
            val response = noAuthClient.prepareRequest(url) {
                url {
                    parameter("term", term)
                }
                method = HttpMethod.Get
            }.execute()
            val body = response.body<List<AthleteSearchResultResponse>>()
            val athletes = body.map { it.toModel() }
            return Either.Left(athletes)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }
    /**
     * Overload scoped to a competition: type and year go into the path unchanged, and the Int
     * division is sent only when it is non-null.
     */
    suspend fun searchAthletes(term: String, competition: Competition, division: Int?): Either<List<AthleteSearchResult>, Exception> {
        try {
            val url = "${env.apiDomain}/api/competitions/v1/competitions/${competition.type}/${competition.year}/athletes"
            val response = noAuthClient.prepareRequest(url) {
                url {
                    parameter("term", term)
                    division?.let { parameter("division", division) }
                }
                method = HttpMethod.Get
            }.execute()
            val body = response.body<List<AthleteSearchResultResponse>>()
            val athletes = body.map { it.toModel() }
            return Either.Left(athletes)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * Team search decodes the same AthleteSearchResultResponse as athlete search, so teams come
     * back as AthleteSearchResult models.
     */
    suspend fun searchTeams(term: String, competition: Competition): Either<List<AthleteSearchResult>, Exception> {
        try {
            val url = "${env.apiDomain}/api/competitions/v1/competitions/${competition.type}/${competition.year}/teams"
            val response = noAuthClient.prepareRequest(url) {
                url {
                    parameter("term", term)
                }
                method = HttpMethod.Get
            }.execute()
            val body = response.body<List<AthleteSearchResultResponse>>()
            val athletes = body.map { it.toModel() }
            return Either.Left(athletes)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * Hashtag search takes only the term; each response item maps to a HashtagSearch.
     */
    suspend fun getHashtags(term: String): Either<List<HashtagSearch>, Exception> {
        try {
            val url = "${env.apiDomain}/api/competitions/v1/hashtags/search"
            val response = noAuthClient.prepareRequest(url) {
                url {
                    parameter("term", term)
                }
                method = HttpMethod.Get
            }.execute()
            val body = response.body<List<HashtagSearchResponse>>()
            val hashtags = body.map { it.toModel() }
            return Either.Left(hashtags)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }

    /**
     * Looks up teams through the filter expression "captain_id eq <captainId>"; for captainId 42
     * the query carries filter=captain_id eq 42.
     */
    suspend fun getAthleteTeams(captainId: String): Either<List<Team>, Exception> {
        try {
            val url = "${env.apiDomain}/api/competitions/v1/teams"
            val response = noAuthClient.prepareRequest(url) {
                url {
                    parameter("filter", "captain_id eq $captainId")
                }
                method = HttpMethod.Get
            }.execute()
            val body = response.body<List<TeamResponse>>()
            val teams = body.map { it.toModel() }
            return Either.Left(teams)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            return Either.Right(handleException(e))
        }
    }
}
