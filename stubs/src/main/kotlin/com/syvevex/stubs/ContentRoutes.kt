// Stand-in for the product's backend (not the real one): CMS tiles and feed, daily workouts and comments, videos, static app files and images.
package com.syvevex.stubs

import kotlinx.serialization.json.JsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URI
import java.time.LocalDate
import java.time.format.DateTimeParseException
import javax.imageio.ImageIO

private fun wodDate(id: String): LocalDate = try {
    LocalDate.parse(id.removePrefix("mainsite."), DAY)
} catch (e: DateTimeParseException) {
    fail(404, "no workout $id")
}

/** A plain square PNG whose colour comes from the name, so every image URL of the data set loads. */
private fun png(name: String): ByteArray {
    val img = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
    val g = img.createGraphics()
    g.color = Color.getHSBColor((name.hashCode() and 0xffff) / 65535f, 0.45f, 0.8f)
    g.fillRect(0, 0, 96, 96)
    g.dispose()
    return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
}

fun Store.commentJson(c: JsonObject, withReplies: Boolean): JsonObject {
    val replies = comments.filter { it.i("parent") == c.i("id") && !it.b("removed") }.sortedBy { it.s("created")!!.toLong() }
    return obj("id" to c.i("id"), "text" to c.s("text"), "created" to c.s("created")!!.toLong(), "reply_count" to replies.size,
        "commenter" to obj("user_id" to c.i("user_id"), "name" to c.s("name"), "profile_image_url" to c.s("image")),
        "replies" to if (withReplies) replies.map { commentJson(it, false) } else emptyList())
}

private fun Store.addComment(call: Call, tile: String, parent: Int?): Resp {
    val text = call.jsonObject().s("text")?.takeIf { it.isNotBlank() } ?: fail(400, "text is required")
    val u = user(call.me)
    val c = obj("id" to nextCommentId++, "tile" to tile, "parent" to parent, "user_id" to call.me, "name" to "${u.s("first_name")} ${u.s("last_name")}".trim(),
        "image" to u.s("profile_image_url"), "text" to text, "created" to System.currentTimeMillis(), "removed" to false)
    comments += c
    return ok(commentJson(c, true), 201)
}

/** Home feed cards: the articles and the last week of daily workouts, newest first. */
private fun Store.feedCards(): Pair<List<JsonObject>, List<JsonObject>> {
    val wodCards = (0L until 7L).map { today().minusDays(it) }.map { d ->
        val w = wod(d)
        val id = d.format(DAY)
        obj("id" to "wod-$id", "title" to "Workout of the day", "body_text" to w.s("wodRaw"), "category" to "wod", "date_published" to "${d}T05:00:00",
            "image" to w.o("media")?.s("thumbnail"), "is_wod" to true, "is_video" to false, "object_id" to id, "url" to "$base/main/workout/$id",
            "share_url" to "$base/share/workout/$id", "comment_count" to comments.count { it.s("tile") == id && !it.b("removed") }, "feed_id" to 2)
    }
    return feed.map { JsonObject(it - "full_path").with("is_wod" to false) }.sortedByDescending { it.s("date_published") } to wodCards
}

fun contentRoutes(store: Store): List<Route> = with(store) {
    val comments2 = "/main/api/comments/v2"
    listOf(
        Route("GET", "/cms/tiles", false) { c ->
            var path = c.q("full_path") ?: fail(400, "full_path is required")
            if (path.startsWith("http")) path = URI(path).path.removePrefix("/main")
            if (!path.startsWith("/")) path = "/$path"
            // An article is found by its slug too, as the app's article links give it: "/title" or "/category/title".
            ok(tiles[path.removeSuffix("/")] ?: tiles[path.removeSuffix("-draftmode")] ?: tiles["/articles/" + path.removeSuffix("/").substringAfterLast('/')]
                ?: fail(404, "no tiles at $path"))
        },
        Route("GET", "/cms/feed", false) { c ->
            // One cursor for both streams: the page holds everything newer than its last card.
            val limit = c.qInt("limit") ?: 20
            val after = listOfNotNull(c.q("article_last_sort"), c.q("wod_last_sort")).filter { it.isNotEmpty() }.minOrNull()
            val (articles, wods) = feedCards()
            val rest = (articles + wods).filter { after == null || it.s("date_published")!! < after }.sortedByDescending { it.s("date_published") }
            val page = rest.take(limit)
            val more = rest.size > limit
            val last = page.lastOrNull()?.s("date_published")
            fun lek(wod: Boolean) = if (!more) "" else (page.lastOrNull { it.b("is_wod") == wod } ?: page.last()).s("id")
            ok(obj("items" to page, "article_lek_id" to lek(false), "article_last_sort" to (if (more) last else ""),
                "wod_lek_id" to lek(true), "wod_last_sort" to (if (more) last else "")))
        },
        Route("GET", "/cms/workouts", false) { _ ->
            ok(obj("items" to (0L until 7L).map { wod(today().minusDays(it)) }))
        },
        Route("GET", "/cms/workouts/([^/]+)", false) { c ->
            val d = wodDate(c.groups[0])
            if (d.isAfter(today())) fail(404, "the workout for $d is not published yet")
            ok(wod(d))
        },
        Route("GET", "/main/workout/([^/]+)", false) { c ->
            val d = wodDate(c.groups[0])
            if (d.isAfter(today())) fail(404, "the workout for $d is not published yet")
            ok(obj("wods" to wod(d)))
        },
        Route("GET", "$comments2/topics/([^/]+)", false) { c ->
            val d = wodDate(c.groups[0])
            val id = d.format(DAY)
            ok(obj("id" to id.toInt(), "tile_id" to "mainsite.$id", "active" to !d.isAfter(today()),
                "published_comment_count" to comments.count { it.s("tile") == id && !it.b("removed") }))
        },
        Route("GET", "$comments2/comments", false) { c ->
            val tile = wodDate(c.q("tile_id") ?: fail(400, "tile_id is required")).format(DAY)
            val newestFirst = c.q("newest_first") != "false"
            val list = comments.filter { it.s("tile") == tile && it.i("parent") == null && (c.q("removed") == "true" || !it.b("removed")) }
                .sortedBy { it.s("created")!!.toLong() }.let { if (newestFirst) it.reversed() else it }
            ok(arr(list.map { commentJson(it, (c.qInt("recurse_depth") ?: 1) > 0) }))
        },
        Route("POST", "$comments2/topics/([^/]+)/comments", true) { c -> addComment(c, wodDate(c.groups[0]).format(DAY), null) },
        Route("POST", "$comments2/comments/(\\d+)/replies", true) { c ->
            val parent = comments.firstOrNull { it.s("id") == c.groups[0] } ?: fail(404, "no comment ${c.groups[0]}")
            addComment(c, parent.s("tile")!!, parent.i("id"))
        },
        Route("POST", "$comments2/reviews", true) { c ->
            val body = c.jsonObject()
            val id = body.i("comment_id") ?: fail(400, "comment_id is required")
            comments.firstOrNull { it.i("id") == id } ?: fail(404, "no comment $id")
            val review = obj("id" to reviews.size + 1, "comment_id" to id, "user_id" to c.me, "spam" to body.b("spam"))
            reviews += review
            ok(review, 201)
        },
        Route("GET", "/api/media/v2/youtube/videos", false) { c ->
            val ids = c.q("video_ids").orEmpty().split(',').filter { it.isNotBlank() }
            ok(arr(ids.mapNotNull { id -> videos.firstOrNull { it.s("provider_id") == id } }))
        },
        Route("GET", "/api/media/v2/youtube/videos/([^/]+)", false) { c ->
            ok(videos.firstOrNull { it.s("provider_id") == c.groups[0] } ?: fail(404, "no video ${c.groups[0]}"))
        },
        Route("GET", "/watch/([\\w-]+)\\.json", false) { c -> ok(watch.o(c.groups[0]) ?: fail(404, "no player ${c.groups[0]}")) },
        Route("GET", "/mobile/([\\w/-]+\\.json)", false) { c ->
            val text = text("mobile/${c.groups[0]}") ?: fail(404, "no file ${c.groups[0]}")
            Resp(200, text.toByteArray(), "application/json; charset=utf-8")
        },
        Route("GET", "/img/([\\w.-]+)\\.png", false) { c -> Resp(200, png(c.groups[0]), "image/png", mapOf("Cache-Control" to "max-age=86400")) },
        Route("GET", "/uploads/([\\w-]+)", false) { c ->
            val (type, bytes) = uploads[c.groups[0]] ?: fail(404, "no upload ${c.groups[0]}")
            Resp(200, bytes, type)
        },
        Route("GET", "/link", false) { c -> redirect(c.q("url") ?: fail(400, "url is required")) },
        Route("GET", "/(share|articles|games/workouts)/(.+)", false) { c -> html(c.groups[1].substringAfterLast('/').replace('-', ' '), "Stand-in page for ${c.path}") },
        Route("GET", "/games/submit-scores", false) { html("Submit scores", "Stand-in page: score submission is not available here.") },
    )
}
