/*
 * Builds HTTP GET requests for athlete, team, affiliate and hashtag search, competition listings
 * and schedules, ranks, leaderboards and achievement levels. Each method decodes the JSON body
 * into its response type, then converts it with toModel, toModelList or toLevels. URLs are built
 * from env values, and each request goes through either noAuthClient or bearerClient. The two
 * competition leaderboard methods share convertToQueryParams, which turns the GamesFilter map into
 * query pairs after dropping the keys in leaderboardIgnoredKeys. No method depends on another
 * having run first, and the only fields are the lazily injected strings and the fixed ignored-key
 * list.
 */
package com.syvevex.mobile.consumer.common.network

import com.syvevex.mobile.consumer.common.data.models.ApiError
import com.syvevex.mobile.consumer.common.data.models.CustomLeaderboard
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.data.models.getAthlete
import com.syvevex.mobile.consumer.common.network.responses.AchievementResponse
import com.syvevex.mobile.consumer.common.network.responses.AffiliateSearchResponse
import com.syvevex.mobile.consumer.common.network.responses.AthleteCompetitionRanksResponse
import com.syvevex.mobile.consumer.common.network.responses.AthleteCompetitionsResponse
import com.syvevex.mobile.consumer.common.network.responses.AthleteRanksResponse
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
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.tables.Competition
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import org.koin.core.component.inject

/**
 * Calls to the competitions, leaderboards and achievements services. Every call returns
 * Either.Left with the mapped model on success, or Either.Right with the result of handleException
 * after recording the error, so callers never see an exception thrown from here.
 *
 * The companion object is empty, so the class exposes no shared members.
 */
class GamesApi() : Api() {

    companion object {

    }

    /**
     * Koin resolves this lazily on first access; only getAthlete reads it, handing it to the
     * response's toModel.
     */
    val strings by inject<LocalizedString>()

    /**
     * convertToQueryParams skips map entries under these keys, so a filter keyed "competition" or
     * "year" is not turned into a query pair.
     */
    private val leaderboardIgnoredKeys = listOf("competition", "year")

    /**
     * Ktor encodes term into the query string. The decoded list is mapped element by element, so
     * an empty response gives Either.Left of an empty list.
     */
    suspend fun searchAthletes(term: String) = try {
        val response: HttpResponse = noAuthClient.get("${env.apiDomain}/api/competitions/v1/athletes") {
            parameter("term", term)
        }
        Either.Left(
            response.body<List<AthleteSearchResultResponse>>().map {
                it.toModel()
            })
    } catch (e: Exception) {
        // Every catch in this class repeats these three steps: record the exception, print its
        // stack trace, then wrap the value from handleException in Either.Right. A failure while
        // decoding the body lands here too, because body() runs inside the try.
        cloudTools.errorLogger.recordError(null, e)
        e.printStackTrace()
        Either.Right(handleException(e))
    }

    /**
     * The path takes competition.type and competition.year. Division is added only when non-null,
     * so passing null leaves that parameter out of the request.
     */
    suspend fun searchAthletes(term: String, competition: Competition, division: Int?) = try {
        val response: HttpResponse =
            noAuthClient.get("${env.apiDomain}/api/competitions/v1/competitions/${competition.type}/${competition.year}/athletes") {
                parameter("term", term)
                division?.let {
                    parameter("division", it)
                }
            }
        Either.Left(
            response.body<List<AthleteSearchResultResponse>>().map {
                it.toModel()
            }
        )
    } catch (e: Exception) {
        cloudTools.errorLogger.recordError(null, e)
        e.printStackTrace()
        Either.Right(handleException(e))
    }

    /**
     * Takes competition before term, unlike the athlete search. It uses the same path shape under
     * /teams and decodes the same AthleteSearchResultResponse list.
     */
    suspend fun searchTeams(competition: Competition, term: String) = try {
        val response: HttpResponse =
            noAuthClient.get("${env.apiDomain}/api/competitions/v1/competitions/${competition.type}/${competition.year}/teams") {
                parameter("term", term)
            }
        Either.Left(
            response.body<List<AthleteSearchResultResponse>>().map {
                it.toModel()
            }
        )
    } catch (e: Exception) {
        cloudTools.errorLogger.recordError(null, e)
        e.printStackTrace()
        Either.Right(handleException(e))
    }

    suspend fun searchForAffiliate(term: String) = try {
        val response: HttpResponse = noAuthClient.get("${env.apiDomain}/api/competitions/v1/affiliates") {
            parameter("term", term)
        }
        Either.Left(
            response.body<List<AffiliateSearchResponse>>().map {
                it.toModel()
            }
        )
    } catch (e: Exception) {
        cloudTools.errorLogger.recordError(null, e)
        e.printStackTrace()
        Either.Right(handleException(e))
    }

    /**
     * One trailing slash is stripped before appending, so a mobileS3Path of "x/" or "x" both yield
     * "x/leaderboard/leaderboard_sponsor.json".
     */
    suspend fun getLeaderboardSponsors() =
        "${env.mobileS3Path.removeSuffix("/")}/leaderboard/leaderboard_sponsor.json".let { url ->
            try {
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
     * competitionId is interpolated straight into the path, so it must form a single path segment;
     * a value containing "/" would add segments.
     */
    suspend fun getGamesCompetitionSchedule(competitionId: String) = try {
        val response: HttpResponse = noAuthClient.get("${env.apiDomain}/api/competitions/v1/competitions/$competitionId/schedules")
        Either.Left(
            response.body<List<CompetitionScheduleEventResponse>>().map {
                it.toModel()
            }
        )
    } catch (e: Exception) {
        cloudTools.errorLogger.recordError(null, e)
        e.printStackTrace()
        Either.Right(handleException(e))
    }

    /**
     * Same endpoint as getRecentCompetitions and getActiveCompetitions, but sends no filter
     * parameter.
     */
    suspend fun getAllCompetitions() = try {
        val response: HttpResponse = noAuthClient.get("${env.apiDomain}/api/competitions/v1/competitions")
        Either.Left(
            response.body<List<CompetitionResponse>>().map { it.toModel() }
        )
    } catch (e: Exception) {
        cloudTools.errorLogger.recordError(null, e)
        e.printStackTrace()
        Either.Right(handleException(e))
    }

    suspend fun getRecentCompetitions(year: Int) = try {
        val response: HttpResponse = noAuthClient.get("${env.apiDomain}/api/competitions/v1/competitions") {
            // The filter is an expression string: for year Y it is sent as "year ge Y", with Ktor
            // encoding the spaces.
            parameter("filter", "year ge $year")
        }
        Either.Left(
            response.body<List<CompetitionResponse>>().map { it.toModel() }
        )
    } catch (e: Exception) {
        cloudTools.errorLogger.recordError(null, e)
        e.printStackTrace()
        Either.Right(handleException(e))
    }

    suspend fun getActiveCompetitions() = try {
        val response: HttpResponse = noAuthClient.get("${env.apiDomain}/api/competitions/v1/competitions") {
            parameter("filter", "active eq true")
        }
        Either.Left(
            response.body<List<CompetitionResponse>>().map { it.toModel() }
        )
    } catch (e: Exception) {
        cloudTools.errorLogger.recordError(null, e)
        e.printStackTrace()
        Either.Right(handleException(e))
    }

    /**
     * Uses gamesDomain and competition.id rather than apiDomain with type and year. The optional
     * search string is sent as the division parameter, and toModelList also receives the
     * competition.
     */
    suspend fun getWorkoutsForCompetition(competition: Competition, search: String?) =
        "${env.gamesDomain}/competitions/api/v1/competitions/${competition.id}/workouts".let { url ->
            try {
                val response: HttpResponse =
                    noAuthClient.get(url) {
                        search?.let {
                            parameter("division", it)
                        }
                    }
                Either.Left(
                    response.body<List<CompetitionWorkoutResponse>>().toModelList(competition)
                )
            } catch (e: Exception) {
                cloudTools.errorLogger.recordError(null, e)
                e.printStackTrace()
                Either.Right(handleException(e))
            }
        }

    /**
     * A v2 endpoint on gamesDomain that decodes a single object rather than a list. Its toModel
     * takes the injected strings.
     */
    suspend fun getAthlete(athleteId: String) = try {
        val response: HttpResponse = noAuthClient.get("${env.gamesDomain}/competitions/api/v2/athletes/$athleteId")
        Either.Left(
            response.body<CompetitionAthleteResponse>().toModel(strings)
        )
    } catch (e: Exception) {
        cloudTools.errorLogger.recordError(null, e)
        e.printStackTrace()
        Either.Right(handleException(e))
    }

    /**
     * Uses noAuthClient with only expand=scores. The next two methods call the same path through
     * bearerClient and add a filter expression.
     */
    suspend fun getAthleteCompetitions(athleteId: String) = try {
        val response: HttpResponse =
            noAuthClient.get("${env.apiDomain}/api/competitions/v1/athletes/$athleteId/competitions") {
                parameter("expand", "scores")
            }
        Either.Left(
            response.body<AthleteCompetitionsResponse>().toModel()
        )
    } catch (e: Exception) {
        cloudTools.errorLogger.recordError(null, e)
        e.printStackTrace()
        Either.Right(handleException(e))
    }

    /**
     * Ktor sends filter=active eq true and expand=scores as two separate query parameters.
     */
    suspend fun getAthleteActiveCompetitionsWithScores(athleteId: String) = try {
        val response: HttpResponse =
            bearerClient.get("${env.apiDomain}/api/competitions/v1/athletes/$athleteId/competitions") {
                parameter("filter", "active eq true")
                parameter("expand", "scores")
            }
        Either.Left(
            response.body<AthleteCompetitionsResponse>().toModel()
        )
    } catch (e: Exception) {
        cloudTools.errorLogger.recordError(null, e)
        e.printStackTrace()
        Either.Right(handleException(e))
    }

    /**
     * year is a String here and is interpolated into the filter as given, producing "year eq Y".
     */
    suspend fun getAthleteCompetitionsByYear(athleteId: String, year: String) = try {
        val response: HttpResponse =
            bearerClient.get("${env.apiDomain}/api/competitions/v1/athletes/$athleteId/competitions") {
                parameter("filter", "year eq $year")
                parameter("expand", "scores")
            }
        Either.Left(
            response.body<AthleteCompetitionsResponse>().toModel()
        )
    } catch (e: Exception) {
        cloudTools.errorLogger.recordError(null, e)
        e.printStackTrace()
        Either.Right(handleException(e))
    }

    /**
     * The captainId is placed inside the filter expression "captain_id eq <id>", not in the path.
     * The list is mapped item by item.
     */
    suspend fun getAthleteTeams(captainId: String) = try {
        val response: HttpResponse = noAuthClient.get("${env.apiDomain}/api/competitions/v1/teams") {
            parameter("filter", "captain_id eq $captainId")
        }
        Either.Left(
            response.body<List<TeamResponse>>().map { it.toModel() }
        )
    } catch (e: Exception) {
        cloudTools.errorLogger.recordError(null, e)
        e.printStackTrace()
        Either.Right(handleException(e))
    }

    /**
     * teamId is an Int placed in the path, and identifier narrows the team's competitions through
     * the filter expression.
     */
    suspend fun getTeamCompetitionsWithScores(teamId: Int, identifier: String) = try {
        val response: HttpResponse = bearerClient.get("${env.apiDomain}/api/competitions/v1/teams/$teamId/competitions") {
            parameter("filter", "identifier eq $identifier")
            parameter("expand", "scores")
        }
        Either.Left(
            response.body<TeamCompetitionsResponse>().toModel()
        )
    } catch (e: Exception) {
        cloudTools.errorLogger.recordError(null, e)
        e.printStackTrace()
        Either.Right(handleException(e))
    }

    /**
     * Archived ranks come from the leaderboards v2 API with workouts expanded. The body is decoded
     * as one AthleteRanksResponse rather than a list.
     */
    suspend fun getAthleteRanks(athleteId: String) = try {
        val response: HttpResponse =
            noAuthClient.get("${env.apiDomain}/api/leaderboards/v2/athletes/$athleteId/archived_ranks") {
                parameter("expand", "workouts")
            }
        Either.Left(
            response.body<AthleteRanksResponse>().toModel()
        )
    } catch (e: Exception) {
        cloudTools.errorLogger.recordError(null, e)
        e.printStackTrace()
        Either.Right(handleException(e))
    }

    /**
     * Builds its URL through getCompetitionRankURL, as getCompetitionRankWithWorkouts does; this
     * variant adds no query parameters.
     */
    suspend fun getCompetitionRank(athleteId: String, competitionYear: String) = try {
        val response: HttpResponse = bearerClient.get(getCompetitionRankURL(athleteId, competitionYear))
        Either.Left(
            response.body<AthleteCompetitionRanksResponse>().toModel()
        )
    } catch (e: Exception) {
        cloudTools.errorLogger.recordError(null, e)
        e.printStackTrace()
        Either.Right(handleException(e))
    }

    suspend fun getCompetitionRankWithWorkouts(athleteId: String, competitionYear: String) =
        try {
            val response: HttpResponse =
                bearerClient.get(getCompetitionRankURL(athleteId, competitionYear)) {
                    parameter("expand", "workouts")
                }
            Either.Left(
                response.body<AthleteCompetitionRanksResponse>().toModel()
            )
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            Either.Right(handleException(e))
        }

    suspend fun getCompetitionControlsById(competitionId: String, view: String, category: String) =
        try {
            val response: HttpResponse = noAuthClient.get("${env.apiDomain}/api/competitions/v1/competitions/$competitionId") {
                parameter("expand", "controls")
                // Ktor's parameter appends rather than replaces, so the request carries expand
                // twice: "controls", and "view" joined directly to the argument, e.g. view "2"
                // gives expand=view2. view and category are passed on to toModel with
                // competitionId.
                parameter("expand", "view$view")
            }
            Either.Left(
                response.body<CompetitionControlsResponse>().toModel(competitionId, view, category)
            )
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            Either.Right(handleException(e))
        }

    suspend fun getCompetitionLeaderboard(page: Int, competition: Competition, filters: Map<String, GamesFilter>) =
        try {
            // The three listed types are pluralised for the path and any other type passes through
            // unchanged. For example, type "semifinal" requests
            // .../competitions/semifinals/<year>/leaderboards.
            val sport = when (competition.type) {
                "semifinal" -> "semifinals"
                "sanctional" -> "sanctionals"
                "regional" -> "regionals"
                else -> competition.type
            }

            val response: HttpResponse =
                noAuthClient.get("${env.apiDomain}/api/leaderboards/v2/competitions/$sport/${competition.year}/leaderboards") {
                    convertToQueryParams(filters).forEach {
                        // Routes each pair: division_by_gender is sent under the name division,
                        // division_category and gender_by_category are dropped, and every other
                        // pair goes to the else branch.
                        when (it.first) {
                            "division_by_gender" -> parameter("division", it.second)
                            "division_category", "gender_by_category" -> {}
                            else -> {
                                // A pair keyed sanctional, regional or semifinal is sent only when
                                // the sport is its plural; other keys always pass. Example: with
                                // sport "regionals", pairs (regional,3), (semifinal,1) and
                                // (scaled,0) send regional=3 and scaled=0.
                                if (it.first == "sanctional" && sport == "sanctionals") {
                                    parameter(it.first, it.second)
                                } else if (it.first == "regional" && sport == "regionals") {
                                    parameter(it.first, it.second)
                                } else if (it.first == "semifinal" && sport == "semifinals") {
                                    parameter(it.first, it.second)
                                } else {
                                    if (it.first != "sanctional" && it.first != "regional" && it.first != "semifinal") {
                                        parameter(it.first, it.second)
                                    }
                                }
                            }
                        }
                    }
                    // Sanctionals and regionals are never paged; others only on the overall board without an athlete.
                    if (sport != "sanctionals" && sport != "regionals") {
                        val cumulative = filters["view"]
                        val athleteId = filters.getAthlete()

                        // A missing "view" filter, or one whose value is "0", counts as
                        // cumulative. Any other view value, or a non-null athlete from
                        // filters.getAthlete(), means no page is sent.
                        val isCumulative = cumulative == null ||
                            cumulative.value == "0"

                        if (athleteId == null && isCumulative) {
                            parameter("page", page)
                        }
                    }
                }

            Either.Left(
                response.body<LeaderboardResponse>().toModel()
            )
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            Either.Right(handleException(e))
        }

    /**
     * Unlike getCompetitionLeaderboard, competition.type goes into the path unchanged, every pair
     * not dropped is sent whatever its key, and page is always added.
     */
    suspend fun getAffiliateLeaderboard(page: Int, competition: Competition, filters: Map<String, GamesFilter>) =
        try {
            val response: HttpResponse =
                noAuthClient.get("${env.apiDomain}/api/leaderboards/v2/competitions/${competition.type}/${competition.year}/leaderboards") {
                    convertToQueryParams(filters).forEach {
                        when (it.first) {
                            "division_by_gender" -> parameter("division", it.second)
                            "division_category", "gender_by_category" -> {}
                            else -> parameter(it.first, it.second)
                        }
                    }
                    parameter("page", page)
                }

            Either.Left(
                response.body<LeaderboardResponse>().toModel()
            )
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            Either.Right(handleException(e))
        }

    suspend fun getCustomLeaderboards() = try {
        // Lists custom leaderboards through bearerClient on gamesDomain, mapping each response
        // entry with toModel.
        val response: HttpResponse = bearerClient.get("${env.gamesDomain}/custom-leaderboards-admin/api/v1/custom-leaderboards")
        Either.Left(
            response.body<List<CustomLeaderboardResponse>>().map { it.toModel() }
        )
    } catch (e: Exception) {
        cloudTools.errorLogger.recordError(null, e)
        e.printStackTrace()
        Either.Right(handleException(e))
    }

    suspend fun getLevels(entityId: String) = try {
        // domain and entity_type are fixed to "sport" and "user", so only entityId varies. The
        // whole list is reduced with toLevels rather than mapped per item.
        val response: HttpResponse = noAuthClient.get("${env.achievementsPath}/achievements") {
            parameter("entity_id", entityId)
            parameter("domain", "sport")
            parameter("entity_type", "user")
        }
        Either.Left(
            response.body<List<AchievementResponse>>().toLevels()
        )
    } catch (e: Exception) {
        cloudTools.errorLogger.recordError(null, e)
        e.printStackTrace()
        Either.Right(handleException(e))
    }

    /**
     * The only method here with a declared return type, Either<Leaderboard, ApiError>.
     */
    suspend fun getCustomLeaderboard(leaderboard: CustomLeaderboard, page: Int): Either<Leaderboard, ApiError> {
        // The host comes from the leaderboard itself, not env. Removing one trailing slash keeps a
        // single separator before /custom-leaderboards, and identifier forms the next segment.
        val url = "${leaderboard.leaderboardUrl.removeSuffix("/")}/custom-leaderboards/${leaderboard.identifier}/leaderboards"

        return try {
            val response: HttpResponse = bearerClient.get(url) {
                parameter("page", page)
            }
            Either.Left(
                response.body<LeaderboardResponse>().toModel()
            )
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            Either.Right(handleException(e))
        }
    }

    /**
     * term is sent as given to the autocomplete endpoint, and each match is mapped to its model.
     */
    suspend fun getHashtags(term: String) = try {
        val response: HttpResponse = noAuthClient.get("${env.gamesDomain}/competitions/api/v1/hashtags/auto-complete") {
            parameter("term", term)
        }
        Either.Left(
            response.body<List<HashtagSearchResponse>>().map { it.toModel() }
        )
    } catch (e: Exception) {
        cloudTools.errorLogger.recordError(null, e)
        e.printStackTrace()
        Either.Right(handleException(e))
    }

    // A filter value may itself hold "key=value" pairs, joined with "&"; those are sent as their own parameters.
    private fun convertToQueryParams(map: Map<String, GamesFilter>) = ArrayList<Pair<String, String>>().also { query ->
        map
            .filter { it.key !in leaderboardIgnoredKeys }
            .forEach {
                val value = it.value.value
                // There are three cases. With no "=", the map key is kept: ("division", "2")
                // becomes division=2. With one "=" and no "&", the key is replaced: "scaled=1"
                // gives scaled=1. With "&", each piece becomes its own pair.
                val objects: Pair<String, String> = if (value.contains("=")) {
                    if (value.contains("&")) {
                        // Each "&" piece must split on "=" into exactly two parts, so
                        // "a=1&b&c=2=3" adds only (a,1). The return@forEach then skips the shared
                        // add below, since these pairs were already added.
                        value.split("&").forEach { splitValue ->
                            val splitValue2 = splitValue.split("=")
                            if (splitValue2.size == 2) {
                                query.add(Pair(splitValue2[0], splitValue2[1]))
                            }
                        }
                        return@forEach
                    } else {
                        val splitValue = value.split("=")

                        // A value like "a=b=c" splits into three parts and drops the filter
                        // entirely. "x=" splits into two and is sent as x with an empty value.
                        if (splitValue.size == 2) {
                            Pair(splitValue[0], splitValue[1])
                        } else {
                            return@forEach
                        }
                    }
                } else {
                    Pair(it.key, value)
                }

                query.add(objects)
            }
    }

    /**
     * The second argument fills the /competitions/ segment; both rank methods pass their
     * competitionYear argument here.
     */
    private fun getCompetitionRankURL(athleteId: String, competitionId: String) =
        "${env.apiDomain}/api/leaderboards/v2/athletes/$athleteId/competitions/$competitionId/ranks"
}
