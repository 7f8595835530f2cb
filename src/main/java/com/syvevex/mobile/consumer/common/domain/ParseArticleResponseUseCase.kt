/*
 * Builds an Article from a JSON article response. It reads the "tiles" array and takes the
 * components from the first tile that has an "acf" object. Each component is sorted by its
 * "acf_fc_layout" tag into a header, an optional content header, or an ordered list of content
 * blocks. A publish date and a title taken from the tiles serve as fallbacks for the header. The
 * content header is parsed in a child coroutine of the caller's coroutineScope, because it may
 * fetch a video thumbnail from the repository; it is awaited only when the Article is built. The
 * result is null when tiles, acf or components are missing.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Article
import com.syvevex.mobile.consumer.common.data.models.ArticleContent
import com.syvevex.mobile.consumer.common.data.models.CTA
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.Video
import com.syvevex.mobile.consumer.common.data.repositories.ContentRepository

import korlibs.time.PatternDateFormat
import korlibs.time.parse

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

import org.koin.core.component.inject

class ParseArticleResponseUseCase : UseCase() {
    /**
     * Resolved lazily through Koin on first use, which is inside getVideo.
     */
    private val contentRepository: ContentRepository by inject()

    /**
     * coroutineScope makes the async content-header job a child, so invoke returns only after it
     * finishes, and a failure in it propagates to the caller.
     */
    suspend operator fun invoke(res: JsonObject): Article? = coroutineScope {
        parseArticle(this, res)
    }

    private suspend fun parseArticle(
        scope: CoroutineScope,
        res: JsonObject
    ): Article? = with(res["tiles"]) {
        // Entries that are not objects are dropped; a missing or non-array "tiles" yields null.
        val tiles = (this as? JsonArray)?.filterIsInstance<JsonObject>() ?: return null
        if (tiles.isEmpty()) return null
        // Only the first tile with an object "acf" supplies components; acf in later tiles is
        // ignored.
        val acf = tiles.firstNotNullOfOrNull { it["acf"] as? JsonObject } ?: return null
        val components = acf["components"] as? JsonArray ?: return null
        val componentsArray = components.filterIsInstance<JsonObject>()
        var head: Article.ArticleHeader? = null
        val articleContent = mutableListOf<ArticleContent>()
        // Each "content_header" component starts its own job and overwrites this, so only the last
        // one is used in the Article, though the scope still waits for all of them.
        var contentHeadDeferred: Deferred<Article.ContentHeader?>? = null
        var title: String? = null
        var dateSubtitle: String? = null
        // Title comes from the tile that provides the first usable publish date
        for (tile in tiles) {
            val meta = tile["meta"] as? JsonObject ?: continue
            // Reassigned for every tile that has meta, even to null, so if no tile gives a date
            // the title is that of the last tile with meta.
            title = (tile["title"] as? JsonPrimitive)?.contentOrNull
            val publishedDate = (meta["published_on"] as? JsonPrimitive)?.contentOrNull?.let {
                val inputDateTime: Long
                val inputPublishDate: DateTimeFormatter
                try {
                    // The text must match "yyyy-MM-dd HH:mm:ss" and is read as UTC.
                    inputDateTime = outputDateFormatter.parse(it).utc.unixMillisLong
                    inputPublishDate =
                        DateTimeFormatter.ofPattern("MMM d, yyyy")
                } catch (exception: Exception) {
                    // A parse failure is logged and gives null, so the loop goes on to the next
                    // tile.
                    cloudTools.errorLogger.recordError(
                        "ParseArticleResponseUseCase parse published date",
                        Exception("ParseArticleResponseUseCase : published date : $exception")
                    )
                    return@let null
                }
                // Formats in the device's time zone. A formatting failure gives an empty string,
                // which is non-null, so it still ends the loop and becomes the subtitle.
                try {
                    ZonedDateTime.ofInstant(
                        Instant.ofEpochMilli(
                            inputDateTime
                        ), ZoneId.systemDefault()
                    ).format(inputPublishDate)
                } catch (exception: Exception) {
                    ""
                }
            }
            if (publishedDate != null) {
                dateSubtitle = publishedDate
                break
            }
        }

        componentsArray.forEach {
            // Missing or unknown layout tags fall through and are ignored.
            when ((it["acf_fc_layout"] as? JsonPrimitive)?.contentOrNull) {
                "article_header" -> {
                    val articleHeader = it["article_header"] as? JsonObject
                    // A later "article_header" replaces an earlier one, and a non-object
                    // "article_header" resets head to null.
                    head = articleHeader?.run {
                        // headline falls back to the tile title. mediaType takes an explicit
                        // "video" or "image" first. Otherwise, including any other value, it is
                        // VIDEO when a YouTube id is present, then IMAGE when an image is present,
                        // and else null.
                        Article.ArticleHeader(
                            date = dateSubtitle,
                            byLine = (articleHeader.get("byline_text") as? JsonPrimitive)?.contentOrNull,
                            author = (articleHeader.get("author_name") as? JsonPrimitive)?.contentOrNull,
                            headline = (articleHeader.get("headline_text") as? JsonPrimitive)?.contentOrNull
                                ?: title,
                            description = (articleHeader.get("article_description") as? JsonPrimitive)?.contentOrNull,
                            estimatedReadTime = (articleHeader.get("estimated_read_time") as? JsonPrimitive)?.contentOrNull,
                            youtubeVideoId = (articleHeader.get("youtube_video_id") as? JsonPrimitive)?.contentOrNull,
                            image = articleHeader.parseImage(),
                            mediaType = (articleHeader.get("media_type") as? JsonPrimitive)?.contentOrNull?.let { type ->
                                when(type) {
                                    "video" -> Article.ContentHeaderType.VIDEO
                                    "image" -> Article.ContentHeaderType.IMAGE
                                    else -> null
                                }
                            } ?: (articleHeader.get("youtube_video_id") as? JsonPrimitive)?.contentOrNull?.let {
                                Article.ContentHeaderType.VIDEO
                            } ?: articleHeader.parseImage()?.let {
                                Article.ContentHeaderType.IMAGE
                            }
                        )
                    }
                }

                "content_header" -> {
                    // Started immediately so the possible thumbnail request overlaps the rest of
                    // the loop; the lambda captures this component object.
                    contentHeadDeferred = scope.async { parseContentHeader(it) }
                }

                "text_block" -> {
                    val textBlock = it["text_block"] as? JsonObject
                    // A text block without a string "children" is skipped via return@forEach, so
                    // nothing is added.
                    articleContent += (textBlock?.get("children") as? JsonPrimitive)?.contentOrNull?.let {
                        ArticleContent.Text(
                            it
                        )
                    } ?: return@forEach
                }

                "image_cards" -> {
                    ((it["image_cards"] as? JsonObject)?.get("cards") as? JsonArray)?.filterIsInstance<JsonObject>()
                        ?.forEach {
                            // Cards without an image are dropped. The caption defaults to an empty
                            // string, while the link url and caption title may stay null.
                            it.parseImage()?.let { img ->
                                articleContent += ArticleContent.ImageCard(
                                    (it["caption_text"] as? JsonPrimitive)?.contentOrNull.orEmpty(),
                                    img,
                                    (it["link"] as? JsonObject)?.let { link ->
                                        (link["url"] as? JsonPrimitive)?.contentOrNull
                                    },
                                    (it["caption_title"] as? JsonPrimitive)?.contentOrNull
                                )
                            }
                        }
                }

                "button" -> {
                    val buttonObj = it["button"] as? JsonObject
                    articleContent += buttonObj?.run {
                        val buttonText = (get("children") as? JsonPrimitive)?.contentOrNull
                        val buttonUrl = (get("url") as? JsonPrimitive)?.contentOrNull
                        // The button is added only when both text and url are present; variant is
                        // optional.
                        if(buttonText != null && buttonUrl != null) {
                            ArticleContent.Button(
                                text = buttonText,
                                url = buttonUrl,
                                variant = (get("variant") as? JsonPrimitive)?.contentOrNull
                            )
                        } else null
                    } ?: return@forEach
                }
            }
        }
        // Without a usable article_header, a bare header holds only the date and title. await
        // rethrows any failure from the content-header job.
        return Article(
            head ?: Article.ArticleHeader(
                date = dateSubtitle, byLine = null, headline = title, author = null, description = null,
                estimatedReadTime = null, image = null, mediaType = null, youtubeVideoId = null
            ),
            contentHeadDeferred?.await(),
            articleContent
        )
    }

    /**
     * Returns null when the component has no object "content_header".
     */
    private suspend fun parseContentHeader(contentHeaderObj: JsonObject): Article.ContentHeader? =
        (contentHeaderObj["content_header"] as? JsonObject)?.let {
            val videoThumbnail: String?
            val body: String? = (it["body_text"] as? JsonPrimitive)?.contentOrNull
            val youtubeId: String? =
                (it["youtube_video_id"] as? JsonPrimitive)?.contentOrNull

            val type: Article.ContentHeaderType? = when ((it["type"] as? JsonPrimitive)?.contentOrNull){
                "video" -> Article.ContentHeaderType.VIDEO
                "image" -> Article.ContentHeaderType.IMAGE
                else -> null
            }

            // With a YouTube id, the thumbnail comes only from the fetched video. If that fetch
            // fails, the thumbnail is null, with no fallback to the image.
            videoThumbnail = if (youtubeId == null) {
                it.parseImage()
            } else {
                getVideo(youtubeId)?.thumbnail
            }

            val links = arrayListOf<CTA>()

            val linksArray = it["links"] as? JsonArray
            linksArray?.filterIsInstance<JsonObject>()?.forEach { l ->
                (l["link"] as? JsonObject)?.also { link ->
                    val text: String? = (link["text"] as? JsonPrimitive)?.contentOrNull
                    val path: String? = (link["url"] as? JsonPrimitive)?.contentOrNull
                    // Links with empty or missing text or url are left out; the rest keep their order
                    // as their position.
                    if (!text.isNullOrEmpty() && !path.isNullOrEmpty()) {
                        // position is the count of links accepted so far. For example, if only the
                        // first and third links are valid, they get positions 0 and 1.
                        links += CTA.Url(position = links.size, text = text, url = path, useInternalBrowser = false)
                    }
                }
            }

            Article.ContentHeader(type = type, links = links, image = videoThumbnail, body = body, videoId = youtubeId)
        }

    // Parse image here
    private fun JsonObject.parseImage(): String? = (this["image"] as? JsonObject)?.let {
        ((it["sizes"] as? JsonObject)?.get("medium_large") as? JsonPrimitive)?.contentOrNull
    }

    /**
     * A Left result carries the Video here, and any other result maps to null.
     */
    private suspend fun getVideo(videoId: String): Video? {
        val retVal = contentRepository.getYoutubeVideo(videoId)
        return if (retVal is Either.Left) retVal.value else null
    }

    companion object {
        /**
         * Shared by all instances; it defines the input format expected in "published_on".
         */
        val outputDateFormatter = PatternDateFormat("yyyy-MM-dd HH:mm:ss")
    }

}
