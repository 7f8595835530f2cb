/*
 * Decodes one page of the home feed and turns it into the app's HomeCards model. HomeCardsResponse
 * holds the raw items plus two pagination cursors, one for articles and one for wod items. toModel
 * walks each ItemResponse, matches it to a feed from AppOptions, and reads its date with the
 * shared companion dateFormat. The cursors are copied through unchanged.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.AppOptions
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.data.models.HomeCards
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import korlibs.time.DateFormat
import korlibs.time.DateTime
import korlibs.time.format
import korlibs.time.parse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The four cursor fields have no defaults, so decoding requires all of them; items may be absent,
 * which yields an empty card list.
 */
@Serializable
data class HomeCardsResponse(
    val items: List<ItemResponse>? = null,
    @SerialName("article_lek_id")
    val articleLastEvaluatedKeyId: String,
    @SerialName("article_last_sort")
    val articleLastSort: String,
    @SerialName("wod_lek_id")
    val wodLastEvaluatedKeyId: String,
    @SerialName("wod_last_sort")
    val wodLastSort: String,
) {

    /**
     * Every field except id defaults to null, so sparse items still decode.
     */
    @Serializable
    data class ItemResponse(
        val id: String,
        @SerialName("body_text")
        val bodyText: String? = null,
        val category: String? = null,
        @SerialName("date_published")
        val publishedDate: String? = null,
        @SerialName("formatted_date")
        val formattedDate: String? = null,
        val title: String? = null,
        val image: String? = null,
        @SerialName("is_video")
        val isVideo: Boolean? = null,
        @SerialName("is_wod")
        val isWod: Boolean? = null,
        @SerialName("comment_count")
        val commentCount: Int? = null,
        @SerialName("object_id")
        val objectId: String? = null,
        val url: String? = null,
        @SerialName("share_url")
        val shareUrl: String? = null,
        val thumbnail: String? = null,
        val icon: String? = null,
        @SerialName("video_id")
        val videoId: String? = null,
        @SerialName("feed_id")
        val feedId: Int? = null,
        @SerialName("feed_caption")
        val feedCaption: String? = null,
    )

    /**
     * Builds one card per item, keeping the response order; strings is only passed to
     * formatCreatedDate along with the parsed date.
     */
    fun toModel(strings: LocalizedString, appOptions: AppOptions): HomeCards {

        val data = ArrayList<HomeCard>()

        val homeFeeds = appOptions.feeds

        /**
         * publishedDate is parsed with the companion pattern and converted to UTC; a null date
         * leaves formattedDate null.
         */
        items?.forEach { item ->
            val date: DateTime? = item.publishedDate?.let { date ->
                dateFormat.parse(date).utc
            }
            // An explicit feedId wins even when isWod is true, and an id with no matching feed
            // gives null rather than defaultFeed. Wod items match the feed whose name is "wod" in
            // any letter case.
            val category: AppOptions.HomeFeedData? = when {
                item.feedId != null -> {
                    homeFeeds.firstOrNull { it.id == item.feedId }
                }
                item.isWod == true -> {
                    homeFeeds.firstOrNull { it.name?.lowercase() == "wod" }
                }
                else -> {
                    appOptions.defaultFeed
                }
            }
            // Wod cards are titled by their publish date in "EEE, MMM d" form; if the wod has no
            // date, the trailing elvis falls back to item.title.
            val title = when {
                item.isWod == true -> {
                    date?.let { DateFormat("EEE, MMM d").format(date) }
                }
                else -> {
                    item.title
                }
            } ?: item.title

            // The icon comes only from the resolved feed, while category prefers the feed's name
            // over the item's own string. objectId becomes null when it is not an integer.
            val model = HomeCard(
                id = item.id,
                isVideo = item.isVideo == true,
                isWod = item.isWod == true,
                objectId = item.objectId?.toIntOrNull(),
                formattedDate = date?.let { formatCreatedDate(strings, it) },
                title = title,
                body = item.bodyText,
                icon = category?.image,
                thumbnail = item.thumbnail,
                image = item.image,
                videoId = item.videoId,
                category = category?.name ?: item.category,
                shareUrl = item.shareUrl,
                url = item.url,
                commentCount = item.commentCount ?: 0,
                saving = false,
                feedCaption = item.feedCaption,
                wodBackground = when {
                    // Picks one of five names at random, for example "3wod_background", so
                    // converting the same item twice can give different backgrounds.
                    item.isWod == true -> {
                        "${(1..5).random()}wod_background"
                    }
                    else -> null
                },
                isCoursePhotos = item.category == "course-photos",
                activity = null,
                isActivity = false,
                feedId = item.feedId?.toString(),
                activityFeedData = null
            )
            data.add(model)
        }

        /**
         * Cursors are passed through exactly as received.
         */
        return HomeCards(
            cards = data,
            articleLastEvaluatedKeyId = articleLastEvaluatedKeyId,
            articleLastSort = articleLastSort,
            wodLastEvaluatedKeyId = wodLastEvaluatedKeyId,
            wodLastSort = wodLastSort
        )
    }


    companion object {
        /**
         * One instance is shared by every call; the pattern carries no zone or offset.
         */
        val dateFormat = DateFormat("yyyy-MM-dd'T'HH:mm:ss")
    }
}
