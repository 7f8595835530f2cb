// Stand-in for the product's backend (not the real one): competitions, leaderboards, athletes, teams, search and achievements.
package com.syvevex.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

const val PAGE_SIZE = 5
private val OFFSET_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")

private fun String?.matches(term: String?) = term.isNullOrBlank() || (this?.contains(term.trim(), ignoreCase = true) == true)

fun Store.entrantJson(id: Int): JsonObject {
    val a = entrant(id) ?: fail(404, "no entrant $id")
    val isTeam = id in teams
    val country = country(a.s("country_code"))
    return obj("competitorId" to id.toString(), "competitorName" to entrantName(id), "countryOfOriginCode" to a.s("country_code"),
        "countryShortCode" to a.s("country_code"), "countryOfOriginName" to country?.s("name"), "countryFlag" to a.s("country_code"),
        "firstName" to if (isTeam) a.s("name") else a.s("first_name"), "lastName" to if (isTeam) "" else a.s("last_name"),
        "profilePicS3key" to (users[id]?.s("profile_image_url") ?: a.s("profile_image_url") ?: "$base/img/team-$id.png"),
        "regionName" to region(a.i("region_id"))?.s("name"), "height" to a.s("height"), "weight" to a.s("weight"))
}

/** LeaderboardResponse for [pool] on competition [c], with the filters, sorting and paging of the query. */
fun Store.board(c: JsonObject, pool: List<Entry>, call: Call): JsonObject {
    val division = call.qInt("division") ?: c.o("config")?.o("control_defaults")?.i("division") ?: 1
    val scaled = call.qInt("scaled") ?: 0
    val region = call.qInt("region")?.takeIf { it != 0 }
    val country = (call.q("country") ?: call.q("region_search"))?.takeIf { it.isNotBlank() && it != "0" }
    val affiliate = call.qInt("affiliate")?.takeIf { it != 0 }
    val filtered = pool.filter { e ->
        val who = entrant(e.entrantId)
        e.divisionId == division && e.scaled == scaled && (region == null || who?.i("region_id") == region) &&
            (country == null || who?.s("country_code").equals(country, true)) && (affiliate == null || who?.i("affiliate_id") == affiliate)
    }
    val standings = standings(c, filtered)
    val view = call.qInt("view") ?: 0
    val sort = call.qInt("sort") ?: 0
    val byWorkout = if (view > 0) view else sort
    val ordered = if (byWorkout > 0) standings.sortedWith(compareBy({ it.workoutRanks[byWorkout] ?: Int.MAX_VALUE }, { it.rank })) else standings
    val athlete = call.qInt("athlete")
    val page = call.qInt("page") ?: athlete?.let { id -> ordered.indexOfFirst { it.entry.entrantId == id }.takeIf { it >= 0 }?.let { it / PAGE_SIZE + 1 } } ?: 1
    val totalPages = maxOf(1, (ordered.size + PAGE_SIZE - 1) / PAGE_SIZE)
    val rows = ordered.drop((page - 1).coerceAtLeast(0) * PAGE_SIZE).take(PAGE_SIZE).map { st ->
        val e = st.entry
        obj(
            "overallRank" to if (view > 0) (st.workoutRanks[view]?.toString() ?: "--") else st.rank.toString(),
            "overallScore" to if (view > 0) (e.score(view)?.s("display") ?: "--") else st.points.toString(),
            "entrant" to entrantJson(e.entrantId),
            "scores" to workouts(c).map { w ->
                val ord = w.i("ordinal")!!
                val s = e.score(ord)
                obj("ordinal" to ord, "rank" to st.workoutRanks[ord]?.toString(), "scoreDisplay" to (s?.s("display") ?: "--"),
                    "scoreIdentifier" to s?.let { "${c.s("identifier")}-${e.entrantId}-$ord" }, "valid" to if (s != null && s.s("status") != "rejected") "1" else "0")
            })
    }
    return obj("pagination" to obj("currentPage" to page, "totalPages" to totalPages), "competition" to obj("countryId" to country),
        "leaderboardRows" to rows)
}

fun Store.scoresJson(e: Entry): List<JsonObject> = workouts(e.competition).mapNotNull { w ->
    val s = e.score(w.i("ordinal")!!) ?: return@mapNotNull null
    obj("score_display" to s.s("display"), "valid" to if (s.s("status") == "rejected") 0 else 1, "withdrawn" to false, "derived_status" to s.s("status"),
        "official_decision" to null, "affiliate_manager_feedback" to null, "video_admin_feedback" to null, "workout" to workoutJson(w),
        "tier" to obj("id" to (s.i("tier") ?: 1), "name" to if (e.scaled == 1) "Scaled" else "Rx'd"))
}

fun Store.profileJson(id: Int, withStats: Boolean): JsonObject {
    val a = athletes[id] ?: fail(404, "no athlete $id")
    val u = users[id]
    val benchmarks = if (u == null) a.a("benchmarks") else if (u.b("hide_benchmarks")) emptyList() else
        benchmarksJson(id, false).filter { it.i("value") != null }.map { it.pick("name", "display_name", "value", "measure_unit") }
    return obj("competitor_name" to entrantName(id), "first_name" to a.s("first_name"), "last_name" to a.s("last_name"),
        "profile_image_url" to (u?.s("profile_image_url") ?: a.s("profile_image_url")), "cover_image_url" to (u?.s("cover_image_url") ?: a.s("cover_image_url")),
        "country_origin" to country(a.s("country_code"))?.pick("code", "name"), "country_flag" to a.s("country_code"), "benchmarks" to benchmarks,
        "stats" to if (withStats) obj("competitions" to entriesOfAthlete(id).map { obj("competition" to competitionJson(it.competition), "ranks" to ranksJson(it, true)) }) else null,
        "affiliate" to affiliate(a.i("affiliate_id"))?.pick("id", "name"), "division" to division(a.i("division_id")!!).pick("id", "name"), "gender" to a.s("gender"))
}

fun Store.searchResult(id: Int, pool: List<Entry>): JsonObject {
    val mine = pool.filter { it.entrantId == id }
    val divisionId = mine.firstOrNull()?.divisionId ?: athletes[id]?.i("division_id") ?: 11
    return obj("id" to id, "name" to entrantName(id), "division_name" to division(divisionId).s("name"),
        "leaderboard_divisions" to mine.map { it.divisionId }.ifEmpty { listOf(divisionId) }.distinct().map { obj("id" to it) },
        "leaderboard_tiers" to mine.map { it.scaled }.distinct().map { obj("name" to if (it == 1) "Scaled" else "Rx'd", "tier" to it.toString()) },
        "affiliate" to (affiliate(entrant(id)?.i("affiliate_id"))?.s("name") ?: ""))
}

private fun Store.teamRecords(): List<JsonObject> = entries.filter { it.entrantId in teams }.map { e ->
    val t = teams[e.entrantId]!!
    obj("id" to t.i("id"), "team_id" to t.i("team_id"), "identifier" to "${t.i("id")}-${e.competition.s("identifier")}", "captain_id" to t.i("captain_id"),
        "competition_identifier" to e.competition.s("identifier"), "name" to t.s("name"))
}

fun gamesRoutes(store: Store): List<Route> = with(store) {
    val api = "/api/competitions/v1"
    val lb = "/api/leaderboards/v2"
    val gamesApi = "/games/competitions/api"
    listOf(
        Route("GET", "$api/competitions", false) { c ->
            val f = Filter.parse(c.q("filter"))
            ok(arr(competitions.filter { f == null || f.test(it.s(f.field)) }.map { competitionJson(it) }))
        },
        Route("GET", "$api/competitions/([^/]+)", false) { c ->
            val comp = competition(c.groups[0]) ?: fail(404, "no competition ${c.groups[0]}")
            val expand = c.qAll("expand").flatMap { it.split(',') }
            ok(obj("controls" to if ("controls" in expand) comp.a("controls") else emptyList(),
                "config" to obj("controls" to emptyList<Any>(), "control_defaults" to emptyMap<String, Any>(), "workout_descriptions_link" to comp.o("workout_descriptions_link")),
                "leaderboard_url" to comp.s("leaderboard_url"), "year" to comp.i("year")))
        },
        Route("GET", "$api/competitions/([^/]+)/schedules", false) { c ->
            val comp = competition(c.groups[0]) ?: fail(404, "no competition ${c.groups[0]}")
            ok(arr(schedules.filter { it.i("competition") == comp.i("id") }.sortedBy { it.i("order") }.map { ev ->
                val w = workouts(comp).first { it.i("ordinal") == ev.i("workout_ordinal") }
                val minutes = ev.i("heat_minutes")!!.toLong()
                val start = OffsetDateTime.parse(ev.s("start_date"))
                // Heats run from the lowest-placed competitors to the leaders.
                val field = standings(comp, entriesOf(comp).filter { it.divisionId == ev.i("division_id") }).reversed()
                val heats = field.chunked(ev.i("lanes_per_heat")!!).mapIndexed { n, heat ->
                    val hs = start.plusMinutes(n * minutes)
                    obj("id" to ev.i("id")!! * 100 + n + 1, "heat" to n + 1, "start_time" to hs.format(OFFSET_TIME), "end_time" to hs.plusMinutes(minutes).format(OFFSET_TIME),
                        "lanes" to heat.mapIndexed { lane, st ->
                            val id = st.entry.entrantId
                            val a = athletes[id]
                            obj("entrant_id" to id, "first_name" to a?.s("first_name"), "last_name" to a?.s("last_name"), "entrant_name" to entrantName(id),
                                "profile_picture" to (a?.s("profile_image_url") ?: "$base/img/team-$id.png"), "lane" to lane + 1)
                        })
                }
                ev.pick("id", "order", "division_id", "event_name", "start_date", "end_date", "venue")
                    .with("leaderboard_display" to w.s("leaderboard_display"), "heats" to heats)
            }))
        },
        Route("GET", "$api/competitions/([a-z]+)/(\\d{4})/athletes", false) { c ->
            val pool = competitionsFor(c.groups[0], c.groups[1].toInt()).flatMap { entriesOf(it) }
                .filter { it.entrantId in athletes && (c.qInt("division") == null || it.divisionId == c.qInt("division")) }
            ok(arr(pool.map { it.entrantId }.distinct().filter { entrantName(it).matches(c.q("term")) }.map { searchResult(it, pool) }))
        },
        Route("GET", "$api/competitions/([a-z]+)/(\\d{4})/teams", false) { c ->
            val pool = competitionsFor(c.groups[0], c.groups[1].toInt()).flatMap { entriesOf(it) }.filter { it.entrantId in teams }
            ok(arr(pool.map { it.entrantId }.distinct().filter { entrantName(it).matches(c.q("term")) }.map { searchResult(it, pool) }))
        },
        Route("GET", "$gamesApi/v1/competitions/([^/]+)/workouts", false) { c ->
            val comp = competition(c.groups[0]) ?: fail(404, "no competition ${c.groups[0]}")
            val idents = listOf(comp.s("identifier")) + competitions.filter { it.i("parent_competition_id") == comp.i("id") }.map { it.s("identifier") }
            val division = c.q("division")
            ok(arr(competitionWorkouts.filter { it.s("competition") in idents }.mapNotNull { w ->
                val items = w.a("workouts").filter { item -> division == null || item.a("division").any { it.s("cfweb_division_id") == division || it.s("id") == division } }
                if (items.isEmpty()) null else JsonObject(w - "competition").with("workouts" to items)
            }))
        },
        Route("GET", "$api/athletes", false) { c ->
            ok(arr(athletes.keys.filter { entrantName(it).matches(c.q("term")) }.map { searchResult(it, entriesOfAthlete(it).filter { e -> e.entrantId == it }) }))
        },
        Route("GET", "$api/athletes/(\\d+)/profile", false) { c ->
            ok(profileJson(c.groups[0].toInt(), c.qAll("expand").flatMap { it.split(',') }.contains("stats")))
        },
        Route("GET", "$gamesApi/v2/athletes/(\\d+)", false) { c -> ok(profileJson(c.groups[0].toInt(), true)) },
        Route("GET", "$api/athletes/(\\d+)/competitions", false) { c ->
            val id = c.groups[0].toInt()
            val a = athletes[id] ?: fail(404, "no athlete $id")
            val f = Filter.parse(c.q("filter"))
            val withScores = c.qAll("expand").flatMap { it.split(',') }.contains("scores")
            ok(obj("competitions" to entriesOfAthlete(id).filter { f == null || f.test(it.competition.s(f.field)) }
                .sortedByDescending { it.competition.s("start_date")?.let { d -> OffsetDateTime.parse(d) } }
                .map { e ->
                    val team = teams[e.entrantId]
                    obj("first_name" to a.s("first_name"), "last_name" to a.s("last_name"), "competition" to competitionJson(e.competition),
                        "division" to division(e.divisionId).pick("id", "name", "type"),
                        "team" to team?.let { obj("id" to it.i("id"), "name" to it.s("name"), "is_team_captain" to (it.i("captain_id") == id)) },
                        "region" to region(entrant(e.entrantId)?.i("region_id"))?.pick("id", "name"),
                        "scores" to if (withScores) scoresJson(e) else emptyList())
                }))
        },
        Route("GET", "$api/teams", false) { c ->
            val f = Filter.parse(c.q("filter"))
            ok(arr(teamRecords().filter { f == null || f.test(it.s(f.field)) }))
        },
        Route("GET", "$api/teams/(\\d+)/competitions", false) { c ->
            val t = teams[c.groups[0].toInt()] ?: fail(404, "no team ${c.groups[0]}")
            val f = Filter.parse(c.q("filter"))
            val withScores = c.qAll("expand").flatMap { it.split(',') }.contains("scores")
            ok(obj("competitions" to entries.filter { it.entrantId == t.i("id") }.filter { e ->
                f == null || f.test(e.competition.s(f.field)) || f.test("${t.i("id")}-${e.competition.s("identifier")}")
            }.map { e ->
                obj("name" to t.s("name"), "captain_user_id" to t.i("captain_id"), "competition" to competitionJson(e.competition),
                    "scores" to if (withScores) scoresJson(e) else emptyList())
            }))
        },
        Route("GET", "$api/affiliates", false) { c -> ok(arr(affiliates.filter { it.s("name").matches(c.q("term")) }.map { it.pick("id", "name") })) },
        Route("GET", "$api/hashtags/search", false) { c -> ok(arr(hashtags.filter { it.s("label").matches(c.q("term")) })) },
        Route("GET", "$gamesApi/v1/hashtags/auto-complete", false) { c -> ok(arr(hashtags.filter { it.s("label").matches(c.q("term")) })) },
        Route("GET", "$lb/competitions/([a-z]+)/(\\d{4})/leaderboards", false) { c ->
            val comps = competitionsFor(c.groups[0], c.groups[1].toInt())
            if (comps.isEmpty()) fail(404, "no ${c.groups[0]} competition in ${c.groups[1]}")
            val chosen = c.q("semifinal") ?: c.q("quarterfinal") ?: comps.firstNotNullOfOrNull { competition(it.s("parent_competition_id") ?: "")?.o("config")?.o("control_defaults")?.s("semifinal") }
            val comp = comps.firstOrNull { it.s("id") == chosen } ?: comps.first()
            ok(board(comp, entriesOf(comp), c))
        },
        Route("GET", "$lb/athletes/(\\d+)/competitions/([^/]+)/ranks", false) { c ->
            val id = c.groups[0].toInt()
            val key = c.groups[1]
            val mine = entriesOfAthlete(id)
            val e = mine.firstOrNull { it.competition.s("identifier") == key || it.competition.s("id") == key }
                ?: mine.firstOrNull { it.competition.s("year") == key && it.competition.s("type") == "open" }
                ?: fail(404, "athlete $id has no entry in $key")
            ok(obj("ranks" to ranksJson(e, c.qAll("expand").flatMap { it.split(',') }.contains("workouts")), "competition" to competitionJson(e.competition)))
        },
        Route("GET", "$lb/athletes/(\\d+)/archived_ranks", false) { c ->
            val id = c.groups[0].toInt()
            if (id !in athletes) fail(404, "no athlete $id")
            val withWorkouts = c.qAll("expand").flatMap { it.split(',') }.contains("workouts")
            ok(obj("competitions" to entriesOfAthlete(id).filter { !it.competition.b("active") }
                .map { obj("competition" to competitionJson(it.competition), "ranks" to ranksJson(it, withWorkouts)) }))
        },
        Route("GET", "/games/custom-leaderboards-admin/api/v1/custom-leaderboards", false) {
            ok(arr(customLeaderboards.map { it.pick("id", "identifier", "name", "competition_name", "competition_year", "leaderboard_url") }))
        },
        Route("GET", "/games/custom-leaderboards/([^/]+)/leaderboards", false) { c ->
            val cl = customLeaderboards.firstOrNull { it.s("identifier") == c.groups[0] } ?: fail(404, "no custom leaderboard ${c.groups[0]}")
            val comp = competition(cl.s("competition")!!)!!
            val affs = (cl["affiliates"] as? JsonArray)?.map { it.str() }
            val ctrs = (cl["countries"] as? JsonArray)?.map { it.str() }
            ok(board(comp, entriesOf(comp).filter { e ->
                val who = entrant(e.entrantId)
                (affs == null || who?.s("affiliate_id") in affs) && (ctrs == null || who?.s("country_code") in ctrs)
            }, c))
        },
        Route("GET", "/api/achievements/v1/achievements", false) { c ->
            val id = c.qInt("entity_id")
            // A level per Open entered, from the athlete's worldwide percentile in it.
            ok(arr(entries.filter { it.entrantId == id && it.competition.s("type") == "open" }.map { e ->
                val world = ranksJson(e, false).first()
                val p = world.i("overall_percentile")!!
                val level = when { p >= 90 -> 5; p >= 70 -> 4; p >= 50 -> 3; p >= 25 -> 2; else -> 1 }
                val d = division(e.divisionId)
                obj("id" to e.competition.i("id")!! * 10000 + e.entrantId % 10000, "type" to "level", "name" to level.toString(), "domain" to (c.q("domain") ?: "sport"),
                    "attributes" to obj("division_id" to d.s("id"), "division_name" to d.s("name"), "competition_id" to e.competition.s("id"),
                        "competition_type" to e.competition.s("type"), "competition_year" to e.competition.s("year"), "division_category" to d.s("category")))
            }))
        },
    )
}
