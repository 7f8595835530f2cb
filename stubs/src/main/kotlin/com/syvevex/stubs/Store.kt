// Stand-in for the product's backend (not the real one): its data set (loaded from resources) and the state it keeps in memory.
package com.syvevex.stubs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

// ---- JSON helpers

fun jv(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to jv(it.value) })
    is Iterable<*> -> JsonArray(v.map { jv(it) })
    else -> JsonPrimitive(v.toString())
}

fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(linkedMapOf(*pairs).mapValues { jv(it.value) })
fun arr(items: Iterable<Any?>): JsonArray = JsonArray(items.map { jv(it) })

fun JsonElement?.str(): String? = (this as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
fun JsonObject.s(key: String): String? = this[key].str()
fun JsonObject.i(key: String): Int? = s(key)?.let { it.toIntOrNull() ?: it.toDoubleOrNull()?.toInt() }
fun JsonObject.b(key: String): Boolean = s(key) == "true"
fun JsonObject.o(key: String): JsonObject? = this[key] as? JsonObject
fun JsonObject.a(key: String): List<JsonObject> = (this[key] as? JsonArray)?.filterIsInstance<JsonObject>() ?: emptyList()
fun JsonObject.pick(vararg keys: String): JsonObject = JsonObject(keys.filter { containsKey(it) }.associateWith { this[it]!! })
fun JsonObject.with(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(this + pairs.map { it.first to jv(it.second) })
fun JsonElement.objects(): List<JsonObject> = (this as? JsonArray)?.filterIsInstance<JsonObject>() ?: emptyList()

val DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
val SQL_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
fun today(): LocalDate = LocalDate.now(ZoneOffset.UTC)
fun nowSql(): String = LocalDateTime.now(ZoneOffset.UTC).format(SQL_TIME)

/** A "field op value" filter such as "active eq true" or "year ge 2024". */
class Filter(val field: String, val op: String, val value: String) {
    fun test(actual: String?): Boolean {
        val a = actual ?: return false
        val n1 = a.toDoubleOrNull()
        val n2 = value.toDoubleOrNull()
        val cmp = if (n1 != null && n2 != null) n1.compareTo(n2) else a.compareTo(value)
        return when (op) {
            "eq" -> cmp == 0; "ne" -> cmp != 0; "ge" -> cmp >= 0; "gt" -> cmp > 0; "le" -> cmp <= 0; "lt" -> cmp < 0
            else -> false
        }
    }

    companion object {
        fun parse(raw: String?): Filter? {
            if (raw.isNullOrBlank()) return null
            val m = Regex("""\s*(\w+)\s+(eq|ne|ge|gt|le|lt)\s+'?([^']*?)'?\s*""").matchEntire(raw) ?: fail(400, "bad filter: $raw")
            return Filter(m.groupValues[1], m.groupValues[2], m.groupValues[3])
        }
    }
}

/** One competitor's entry in a competition, with raw scores per workout ordinal. */
class Entry(val competition: JsonObject, val entrantId: Int, val divisionId: Int, val scaled: Int, val scores: List<JsonObject>) {
    fun score(ordinal: Int): JsonObject? = scores.firstOrNull { it.i("ordinal") == ordinal && !it.b("missing") }
}

/** An entry's place on a board: overall rank and points, and its rank per workout ordinal. */
class Standing(val entry: Entry, val rank: Int, val points: Int, val workoutRanks: Map<Int, Int?>)

class Store(val base: String) {
    private val json = Json { ignoreUnknownKeys = true }

    /** A data file with {base} set to this server's address and {today+N} to the date N days from today. */
    fun text(name: String): String? =
        Store::class.java.getResourceAsStream("/data/$name")?.use { it.readBytes().toString(Charsets.UTF_8).replace("{base}", base) }
            ?.replace(Regex("""\{today([+-]\d+)}""")) { today().plusDays(it.groupValues[1].toLong()).toString() }

    fun load(name: String): JsonElement = json.parseToJsonElement(text(name) ?: error("missing data file $name"))

    val places = load("places.json") as JsonObject
    val countries = places.a("countries")
    val regions = places.a("regions")
    val affiliates = places.a("affiliates")
    val divisions = places.a("divisions")
    val competitions = load("competitions.json").objects()
    val athletes = load("athletes.json").objects().associateBy { it.i("id")!! }
    val teams = load("teams.json").objects().associateBy { it.i("id")!! }
    val entries = load("entries.json").objects().map { e ->
        Entry(competitions.first { it.i("id") == e.i("competition") }, e.i("entrant_id")!!, e.i("division_id")!!, e.i("scaled") ?: 0, e.a("scores"))
    }
    val schedules = load("schedules.json").objects()
    val competitionWorkouts = load("competition_workouts.json").objects()
    val customLeaderboards = load("custom_leaderboards.json").objects()
    val hashtags = load("hashtags.json").objects()
    val tiles = load("tiles.json") as JsonObject
    val feed = load("feed.json").objects()
    val activityFeeds = load("activity_feeds.json") as JsonObject
    val wods = load("wods.json").objects()
    val videos = load("videos.json").objects()
    val watch = load("watch.json") as JsonObject
    private val accounts = load("users.json") as JsonObject
    val benchmarkCatalog = accounts.a("benchmark_catalog")
    val subscriptionGroups = (load("mobile/subscription_groups.json") as JsonObject).a("attributes")

    // ---- state kept for the server's life
    val users: MutableMap<Int, JsonObject> = accounts.a("users").associateByTo(LinkedHashMap()) { it.i("id")!! }
    /** (follower, following) → follow id. */
    val follows: MutableMap<Pair<Int, Int>, Int> = accounts.a("follows").withIndex().associateTo(LinkedHashMap()) { (n, f) -> (f.i("follower_id")!! to f.i("following_id")!!) to n + 1 }
    var nextFollowId = follows.size + 1
    val reactions: MutableList<JsonObject> = accounts.a("reactions").mapTo(ArrayList()) { r ->
        val day = today().plusDays((r.i("day_offset") ?: 0).toLong()).format(DAY).toInt()
        obj("id" to r.i("id"), "user_id" to r.i("user_id"), "object_type" to r.s("object_type"), "object_id" to day, "type" to r.s("type"), "domain" to r.s("domain"))
    }
    var nextReactionId = (reactions.maxOfOrNull { it.i("id")!! } ?: 0) + 1
    val notificationSettings: MutableMap<Int, MutableMap<String, Boolean>> = accounts.o("notification_settings").orEmpty()
        .entries.associateTo(HashMap()) { (k, v) -> k.toInt() to (v as JsonObject).mapValuesTo(LinkedHashMap()) { it.value.str() == "true" } }
    val comments: MutableList<JsonObject> = load("comments.json").objects().flatMapTo(ArrayList()) { c ->
        val day = today().plusDays((c.i("day_offset") ?: 0).toLong()).format(DAY)
        fun one(x: JsonObject, parent: Int?) = obj("id" to x.i("id"), "tile" to day, "parent" to parent, "user_id" to x.i("user_id"), "name" to x.s("name"),
            "image" to "$base/img/athlete-${x.i("user_id")}.png", "text" to x.s("text"), "created" to System.currentTimeMillis() - (x.i("minutes_ago") ?: 0) * 60_000L, "removed" to false)
        listOf(one(c, null)) + c.a("replies").map { one(it, c.i("id")) }
    }
    var nextCommentId = (comments.maxOfOrNull { it.i("id")!! } ?: 0) + 1
    val reviews = ArrayList<JsonObject>()
    val logs = ArrayList<JsonElement>()
    val uploads = HashMap<String, Pair<String, ByteArray>>()

    // ---- lookups

    fun competition(idOrIdentifier: String): JsonObject? =
        competitions.firstOrNull { it.s("identifier") == idOrIdentifier || it.s("id") == idOrIdentifier }

    /** Competitions a leaderboard/search path "{type}/{year}" names: semifinals → its semifinal children, finals → games. */
    fun competitionsFor(pathType: String, year: Int): List<JsonObject> {
        val types = when (pathType) {
            "semifinals", "semifinal" -> setOf("semifinal")
            "finals", "games" -> setOf("games")
            "quarterfinals", "quarterfinal" -> setOf("quarterfinals")
            else -> setOf(pathType)
        }
        return competitions.filter { it.s("type") in types && it.i("year") == year }
    }

    fun division(id: Int): JsonObject = divisions.firstOrNull { it.i("id") == id } ?: obj("id" to id, "name" to "Division $id", "type" to "individual")
    fun country(code: String?): JsonObject? = countries.firstOrNull { it.s("code") == code }
    fun region(id: Int?): JsonObject? = regions.firstOrNull { it.i("id") == id }
    fun affiliate(id: Int?): JsonObject? = affiliates.firstOrNull { it.i("id") == id }

    /** Athlete or team record for a competitor id. */
    fun entrant(id: Int): JsonObject? = athletes[id] ?: teams[id]

    fun entrantName(id: Int): String = athletes[id]?.let { "${it.s("first_name")} ${it.s("last_name")}" } ?: teams[id]?.s("name") ?: "#$id"

    fun workouts(c: JsonObject): List<JsonObject> = c.a("workouts")

    fun competitionJson(c: JsonObject): JsonObject = c.pick(
        "id", "identifier", "parent_competition_id", "name", "slug", "year", "active", "type", "start_date", "end_date",
        "competition_name", "config", "scores_finalized_date", "featured", "leaderboard_mode")

    fun workoutJson(w: JsonObject): JsonObject = w.pick(
        "id", "identifier", "internal_name", "name", "leaderboard_display", "start_date", "end_date", "validation_end_date", "ordinal", "divisions")

    // ---- ranking

    /**
     * Ranks [list] on the workouts of [c]: per workout by score (lower time, more reps or load is better,
     * equal scores share a rank); a missing score counts as last place; overall by the sum of workout
     * ranks (fewer points is better).
     */
    fun standings(c: JsonObject, list: List<Entry>): List<Standing> {
        val wl = workouts(c)
        val n = list.size
        val ranks = HashMap<Entry, MutableMap<Int, Int?>>()
        list.forEach { ranks[it] = HashMap() }
        for (w in wl) {
            val ord = w.i("ordinal")!!
            val lowerIsBetter = w.s("score_type") == "time"
            val scored = list.filter { it.score(ord) != null }
            for (e in list) {
                val v = e.score(ord)?.i("value")
                ranks[e]!![ord] = v?.let { mine -> 1 + scored.count { o -> o.score(ord)!!.i("value")!!.let { if (lowerIsBetter) it < mine else it > mine } } }
            }
        }
        val points = list.associateWith { e -> wl.sumOf { ranks[e]!![it.i("ordinal")!!] ?: (n + 1) } }
        return list.map { e -> Standing(e, 1 + list.count { points[it]!! < points[e]!! }, points[e]!!, ranks[e]!!) }
            .sortedWith(compareBy({ it.rank }, { entrantName(it.entry.entrantId) }))
    }

    fun entriesOf(c: JsonObject): List<Entry> = entries.filter { it.competition === c }

    /** The rank groups an entry belongs to: worldwide, then its country, region and affiliate. */
    fun rankGroups(e: Entry): List<Pair<String, (Entry) -> Boolean>> {
        val me = entrant(e.entrantId) ?: return emptyList()
        val same = { key: String -> { o: Entry -> entrant(o.entrantId)?.s(key) == me.s(key) } }
        return listOf("worldwide" to { _: Entry -> true }, "country" to same("country_code"), "region" to same("region_id"), "affiliate" to same("affiliate_id"))
    }

    fun percentile(rank: Int, total: Int): Int = if (total <= 1) 100 else (total - rank) * 100 / (total - 1)

    /** AthleteCompetitionRanksResponse.Rank list for [e] in its competition. */
    fun ranksJson(e: Entry, withWorkouts: Boolean): List<JsonObject> {
        val c = e.competition
        val pool = entriesOf(c).filter { it.divisionId == e.divisionId && it.scaled == e.scaled }
        val me = entrant(e.entrantId)!!
        return rankGroups(e).map { (type, test) ->
            val group = pool.filter(test)
            val st = standings(c, group)
            val mine = st.first { it.entry === e }
            obj("type" to type, "overall_rank" to mine.rank, "overall_percentile" to percentile(mine.rank, st.size), "overall_placement" to mine.rank,
                "total_entrants" to st.size, "division" to division(e.divisionId).pick("id", "name", "type"),
                "workouts" to if (!withWorkouts) emptyList() else workouts(c).map { w ->
                    val ord = w.i("ordinal")!!
                    val r = mine.workoutRanks[ord]
                    val s = e.score(ord)
                    obj("id" to w.i("id"), "internal_name" to w.s("internal_name"), "ordinal" to ord, "rank" to r, "placement" to r,
                        "percentile" to r?.let { percentile(it, st.count { x -> x.workoutRanks[ord] != null }) },
                        "leaderboard_display" to w.s("leaderboard_display"), "score_display" to s?.s("display"), "score_identifier" to s?.let { "${c.s("identifier")}-${e.entrantId}-$ord" })
                },
                "country" to country(me.s("country_code"))?.pick("code", "name"),
                "region" to region(me.i("region_id"))?.pick("id", "name"),
                "affiliate" to affiliate(me.i("affiliate_id"))?.pick("id", "name"))
        }
    }

    /** Entries of an athlete: own ones and those of the teams they are on. */
    fun entriesOfAthlete(id: Int): List<Entry> =
        entries.filter { e -> e.entrantId == id || (teams[e.entrantId]?.get("members") as? JsonArray)?.any { it.str() == id.toString() } == true }

    // ---- users and benchmarks

    fun user(id: Int): JsonObject = users[id] ?: fail(404, "no user $id")

    fun meJson(id: Int): JsonObject = user(id).let { u ->
        u.pick("email", "first_name", "last_name", "profile_image_url", "cover_image_url", "gender", "dob", "address1", "address2", "city", "state", "postal_code", "country")
            .with("userId" to id.toString())
    }

    fun userJson(id: Int, expand: Set<String>?): JsonObject {
        val u = user(id)
        val all = expand == null
        val base = u.pick("email", "first_name", "last_name", "profile_image_url", "gender", "dob", "address1", "address2", "city", "state", "postal_code",
            "country", "height", "height_unit", "weight", "weight_unit", "hide_benchmarks").with("id" to id.toString())
        return base.with(
            *listOfNotNull(
                ("bio" to u["bio"]).takeIf { all || "bio" in expand!! },
                ("cover_image_url" to u["cover_image_url"]).takeIf { all || "cover_image_url" in expand!! },
                ("benchmarks" to benchmarksJson(id, false)).takeIf { all || "benchmarks" in expand!! },
            ).toTypedArray())
    }

    /** Everyone's value for a benchmark as (person id, gender, value): users by their own record, other athletes by their profile. */
    private fun population(name: String): List<Triple<Int, String?, Double>> {
        fun of(p: JsonObject) = p.a("benchmarks").firstOrNull { it.s("name") == name }?.s("value")?.toDoubleOrNull()?.let { Triple(p.i("id")!!, p.s("gender"), it) }
        return users.values.mapNotNull { of(it) } + athletes.values.filter { it.i("id") !in users.keys }.mapNotNull { of(it) }
    }

    /** The user's benchmarks (the whole catalogue, value null where none is logged), with percentiles against all, men and women. */
    fun benchmarksJson(userId: Int, withPercentiles: Boolean): List<JsonObject> {
        val u = user(userId)
        return benchmarkCatalog.map { cat ->
            val name = cat.s("name")!!
            val mine = u.a("benchmarks").firstOrNull { it.s("name") == name }
            val value = mine?.i("value")
            // A logged score keeps the unit it was logged in (kg or lb).
            val out = cat.pick("display_name", "measure_type", "measure_unit", "name").with("value" to value, "update_date" to mine?.s("update_date"),
                "measure_unit" to (mine?.s("measure_unit") ?: cat.s("measure_unit")))
            if (!withPercentiles) out else out.with("percentiles" to (value?.let { v ->
                val lowerIsBetter = cat.s("measure_type") == "time"
                val others = population(name).filter { it.first != userId }
                // Share of the others in the group that this value beats, in percent.
                fun pct(gender: String?): Double {
                    val group = others.filter { gender == null || it.second == gender }.map { it.third }
                    return if (group.isEmpty()) 100.0 else Math.round(group.count { if (lowerIsBetter) it > v else it < v } * 1000.0 / group.size) / 10.0
                }
                mapOf("all" to pct(null), "men" to pct("male"), "women" to pct("female"))
            } ?: emptyMap<String, Double>()))
        }
    }

    /** The daily workout programmed for [date]: the data set's workouts repeat in a cycle. */
    fun wod(date: LocalDate): JsonObject {
        val w = wods[Math.floorMod(date.toEpochDay(), wods.size.toLong()).toInt()]
        val id = date.format(DAY)
        return obj("cleanID" to id, "wodHtml" to w.s("wodHtml"), "wodRaw" to w.s("wodRaw"),
            "media" to w.s("thumbnail")?.let { obj("thumbnail" to it) })
    }
}
