// Stand-in for the product's backend (not the real one): users, benchmarks, follows, reactions, notifications, certificates and logs.
package com.syvevex.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import java.time.LocalDate

/** User fields a PATCH may set; "gender_type" is stored as "gender". */
private val USER_FIELDS = setOf("first_name", "last_name", "gender", "dob", "address1", "address2", "city", "state", "postal_code", "country",
    "bio", "height", "height_unit", "weight", "weight_unit", "hide_benchmarks")

private fun Call.own(id: Int): Int = if (id == me) id else fail(403, "not allowed for user $id")

/** Splits a multipart/form-data body into its parts: (headers text, content bytes). */
private fun multipart(call: Call): List<Pair<String, ByteArray>> {
    val type = call.headers["content-type"] ?: fail(400, "multipart body expected")
    val boundary = Regex("boundary=\"?([^\";]+)\"?").find(type)?.groupValues?.get(1) ?: fail(400, "multipart boundary missing")
    val body = call.body
    val delim = "--$boundary".toByteArray()
    fun indexOf(pattern: ByteArray, from: Int): Int {
        outer@ for (i in from..body.size - pattern.size) {
            for (j in pattern.indices) if (body[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }
    val parts = ArrayList<Pair<String, ByteArray>>()
    var start = indexOf(delim, 0)
    while (start >= 0) {
        val headStart = start + delim.size + 2
        if (headStart > body.size || body[start + delim.size] == '-'.code.toByte()) break
        val headEnd = indexOf("\r\n\r\n".toByteArray(), headStart)
        val next = indexOf(delim, headStart)
        if (headEnd < 0 || next < 0) break
        parts += String(body, headStart, headEnd - headStart, Charsets.UTF_8) to body.copyOfRange(headEnd + 4, next - 2)
        start = next
    }
    return parts
}

fun accountRoutes(store: Store): List<Route> = with(store) {
    val users2 = "/api/users/v2"
    val social = "/api/social/v1"
    listOf(
        Route("GET", "$users2/users/(\\d+)", true) { c ->
            val expand = c.qAll("expand").flatMap { it.split(',') }.map { it.trim() }.toSet()
            ok(userJson(c.own(c.groups[0].toInt()), expand))
        },
        Route("PATCH", "$users2/users/(\\d+)", true) { c ->
            val id = c.own(c.groups[0].toInt())
            val patch = c.jsonObject()
            var u = user(id)
            for ((rawKey, value) in patch) {
                val key = if (rawKey == "gender_type") "gender" else rawKey
                if (key !in USER_FIELDS) continue
                if (key == "dob" && value !is JsonNull && runCatching { LocalDate.parse(value.str()) }.isFailure) fail(400, "dob must be yyyy-MM-dd")
                if (key in setOf("height", "weight") && value !is JsonNull && value.str()?.toDoubleOrNull() == null) fail(400, "$key must be a number")
                u = u.with(key to if (key == "gender") value.str()?.lowercase() else value)
            }
            users[id] = u
            ok(userJson(id, null))
        },
        Route("POST", "$users2/users/(\\d+)/image/(profile|cover)/upload(?:\\(\\))?", true) { c ->
            val id = c.own(c.groups[0].toInt())
            val part = multipart(c).let { parts -> parts.firstOrNull { "name=\"image\"" in it.first } ?: parts.firstOrNull { "filename" in it.first } }
                ?: fail(400, "no image part")
            if (part.second.isEmpty()) fail(400, "empty image")
            val type = Regex("(?i)content-type:\\s*(\\S+)").find(part.first)?.groupValues?.get(1) ?: "application/octet-stream"
            val key = "u$id-${c.groups[1]}-${uploads.size + 1}"
            uploads[key] = type to part.second
            users[id] = user(id).with((if (c.groups[1] == "profile") "profile_image_url" else "cover_image_url") to "$base/uploads/$key")
            ok(userJson(id, null))
        },
        Route("GET", "$users2/benchmarks/(\\d+)", true) { c ->
            ok(arr(benchmarksJson(c.own(c.groups[0].toInt()), c.qAll("expand").any { "percentiles" in it })))
        },
        Route("PATCH", "$users2/benchmarks/(\\d+)", true) { c ->
            val id = c.own(c.groups[0].toInt())
            val changes = c.json() as? JsonArray ?: fail(400, "a list of benchmarks is expected")
            var list = user(id).a("benchmarks")
            for (ch in changes.objects()) {
                val name = ch.s("name")
                val cat = benchmarkCatalog.firstOrNull { it.s("name") == name } ?: fail(400, "unknown benchmark $name")
                val value = ch.i("value")
                if (value != null && value < 0) fail(400, "value must not be negative")
                list = list.filter { it.s("name") != name } + obj("name" to name, "value" to value, "measure_unit" to (ch.s("measure_unit") ?: cat.s("measure_unit")), "update_date" to nowSql())
            }
            users[id] = user(id).with("benchmarks" to list)
            ok(arr(benchmarksJson(id, c.qAll("expand").any { "percentiles" in it })))
        },
        Route("GET", "$social/follows", true) { c ->
            val follower = c.qInt("follower_id") ?: c.me
            ok(arr(follows.filter { it.key.first == follower }.map { (pair, id) -> obj("follow_id" to id, "follower_id" to pair.first, "following_id" to pair.second, "following_type" to "user") }))
        },
        Route("POST", "$social/follows", true) { c ->
            val body = c.jsonObject()
            val follower = c.own(body.i("follower_id") ?: fail(400, "follower_id is required"))
            val following = body.s("following_id")?.toIntOrNull() ?: fail(400, "following_id must be a user id")
            if (following !in athletes && following !in users) fail(404, "no athlete $following")
            val existed = (follower to following) in follows
            val id = follows.getOrPut(follower to following) { nextFollowId++ }
            ok(obj("follow_id" to id, "follower_id" to follower, "following_id" to following, "following_type" to (body.s("following_type") ?: "user")),
                if (existed) 200 else 201)
        },
        Route("DELETE", "$social/followers/(\\d+)/following/(\\d+)", true) { c ->
            val pair = c.own(c.groups[0].toInt()) to c.groups[1].toInt()
            follows.remove(pair) ?: fail(404, "not following ${pair.second}")
            noContent()
        },
        Route("GET", "$social/reactions", true) { c ->
            val f = Filter.parse(c.q("filter"))
            val userId = c.qInt("user_id")
            ok(arr(reactions.filter { r ->
                (userId == null || r.i("user_id") == userId) && (f == null || f.test(r.s(f.field))) &&
                    (c.q("object_type") == null || r.s("object_type") == c.q("object_type")) && (c.q("object_id") == null || r.s("object_id") == c.q("object_id"))
            }))
        },
        Route("POST", "$social/reactions", true) { c ->
            val body = c.jsonObject()
            val userId = c.own(body.i("user_id") ?: fail(400, "user_id is required"))
            val objectId = body.i("object_id") ?: fail(400, "object_id must be a number")
            val type = body.s("type")?.takeIf { it.isNotBlank() } ?: fail(400, "type is required")
            // A reaction without a domain is filed under its type ("save" → domain "save").
            val domain = body.s("domain") ?: type
            val objectType = body.s("object_type") ?: "workout"
            reactions.firstOrNull { it.i("user_id") == userId && it.i("object_id") == objectId && it.s("object_type") == objectType && it.s("type") == type && it.s("domain") == domain }
                ?.let { return@Route ok(it) }
            val r = obj("id" to nextReactionId++, "user_id" to userId, "object_type" to objectType, "object_id" to objectId, "type" to type, "domain" to domain)
            reactions += r
            ok(r, 201)
        },
        Route("DELETE", "$social/reactions/(\\d+)", true) { c ->
            val r = reactions.firstOrNull { it.s("id") == c.groups[0] } ?: fail(404, "no reaction ${c.groups[0]}")
            c.own(r.i("user_id")!!)
            reactions.remove(r)
            noContent()
        },
        Route("GET", "$social/reactions/counts_agg\\(\\)", true) { c ->
            val on = reactions.filter { it.s("object_type") == (c.q("object_type") ?: "workout") && it.s("object_id") == c.q("object_id") }
            val totals = LinkedHashMap<String, MutableMap<String, Int>>().apply { put("difficulty", LinkedHashMap()); put("complete", LinkedHashMap()) }
            on.forEach { r -> totals.getOrPut(r.s("domain")!!) { LinkedHashMap() }.merge(r.s("type")!!, 1, Int::plus) }
            ok(obj("reactions" to on.filter { it.s("user_id") == c.q("user_id") }, "total_counts" to totals))
        },
        Route("GET", "/api/lms/v1/credentials/me", true) { c -> ok(arr(user(c.me).a("credentials"))) },
        Route("GET", "/api/notifications/v1/settings/(\\d+)", true) { c ->
            val id = c.own(c.groups[0].toInt())
            ok(jv(subscriptionGroups.associate { it.s("id")!! to false } + notificationSettings[id].orEmpty()) as JsonObject)
        },
        Route("PATCH", "/api/notifications/v1/settings/(\\d+)", true) { c ->
            val id = c.own(c.groups[0].toInt())
            val mine = notificationSettings.getOrPut(id) { LinkedHashMap() }
            for ((k, v) in c.jsonObject()) {
                if (subscriptionGroups.none { it.s("id") == k }) fail(400, "unknown setting $k")
                mine[k] = (v as? JsonPrimitive)?.booleanOrNull ?: fail(400, "$k must be true or false")
            }
            ok(jv(subscriptionGroups.associate { it.s("id")!! to false } + mine) as JsonObject)
        },
        Route("GET", "/api/notifications/v1/activity_feeds", true) { c ->
            val userId = c.qInt("user_id") ?: c.me
            val withCount = c.qAll("expand").any { "member_count" in it }
            ok(arr(activityFeeds.a("groups").filter { g -> g.s("members") == "all" || (g["members"] as? JsonArray)?.any { it.str() == userId.toString() } == true }
                .filter { it.s("members") != "all" || c.q("include_user_feed") == "true" }
                .map { g ->
                    val out = g.pick("id", "name", "provider_id", "users_group_id", "image_url", "description")
                        .with("new_activity_count" to activityFeeds.a("activities").count { it.i("group") == g.i("id") })
                    if (withCount) out.with("member_count" to g.i("member_count")) else out
                }))
        },
        Route("GET", "/api/notifications/v1/activity_feeds/(\\d+)/activities", true) { c ->
            val g = activityFeeds.a("groups").firstOrNull { it.s("id") == c.groups[0] } ?: fail(404, "no feed group ${c.groups[0]}")
            val limit = c.qInt("limit") ?: 25
            val before = c.q("id_lt")?.toLongOrNull()
            val feed = g.pick("id", "name", "image_url", "type")
            ok(obj("activity_feed" to feed, "activities" to activityFeeds.a("activities")
                .filter { it.i("group") == g.i("id") && (before == null || it.s("id")!!.toLong() < before) }
                .sortedByDescending { it.s("id")!!.toLong() }.take(limit)
                .map { JsonObject(it - "group").with("activity_feed" to feed) }))
        },
        Route("POST", "/api/logging/v1/logs", true) { c ->
            val list = c.json() as? JsonArray ?: fail(400, "a list of log entries is expected")
            logs.addAll(list)
            noContent()
        },
    )
}
