/*
 * Turns a home-feed JSON payload into HomeCards models. The payload holds a feed descriptor and an
 * optional list of activity items. ItemResponse and ActivityFeedDataResponse mirror the JSON keys
 * through kotlinx.serialization names. toModel walks the items in order and parses each timestamp
 * with the shared companion pattern. It maps reactions, links and images into a StreamFeed, then
 * wraps that with the item's display fields in one HomeCard per item.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.AppOptions
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.data.models.HomeCards
import com.syvevex.mobile.consumer.common.data.models.StreamActor
import com.syvevex.mobile.consumer.common.data.models.StreamFeed
import com.syvevex.mobile.consumer.common.data.models.StreamReaction
import com.syvevex.mobile.consumer.common.data.models.StreamReactionResponse
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import korlibs.time.PatternDateFormat
import korlibs.time.parse
import kotlin.random.Random
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When the "activities" key is absent, items stays null and toModel returns no cards.
 */
@Serializable
data class HomeCardsWithActivityResponse(

    @SerialName("activity_feed")
    val activityFeedData: ActivityFeedDataResponse,
    @SerialName("activities")
    val items: List<ItemResponse>? = null,
) {

    companion object {


        /**
         * The pattern expects six fractional-second digits and an offset such as +00:00; a
         * timestamp shaped any other way makes parse throw.
         */
        private val dateFormat = PatternDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX")

    }
    /**
     * Returns one card per item, in the order of items, and passes empty strings for the four
     * remaining HomeCards arguments.
     */
    fun toModel(strings: LocalizedString, appOptions: AppOptions): HomeCards{

        val cards = mutableListOf<HomeCard>()
        items?.forEach{
            val ownReactions = mutableMapOf<String, List<StreamReaction>>()
            // Any Exception from parsing or from formatCreatedDate is caught, so a bad timestamp
            // only leaves that card's date null and the loop goes on.
            val dateCreatedFormatted = try {
                formatCreatedDate(strings, dateFormat.parse(it.time).utc)
            } catch (e: Exception) {
                null
            }
            // The match is exact and case-sensitive, and a null contentType counts as not WOD.
            val isWOD = it.contentType == "wod"

            // Each reaction-kind key keeps its own mapped list; a null own_reactions leaves the
            // map empty.
            it.ownReactions?.forEach { (key, value) ->
                ownReactions[key] = value.map { reaction -> reaction.toModel() }
            }
            // A missing type defaults to "article" for the model only, while the group flag below
            // still reads the raw type.
            val activityFeedData = if(it.activityFeedData != null){
                HomeCards.ActivityFeedData(it.activityFeedData.name, it.activityFeedData.imageUrl, it.activityFeedData.type ?: "article")
            }else {
                null
            }
            // Of the link data, only the first entry survives through firstOrNull. An image
            // without a url gets an empty string rather than being dropped.
            val activityFeed = StreamFeed(
                it.actor,
                it.verb,
                it.message,
                it.messageMarkdown,
                it.time,
                it.id,
                it.reactionCounts ?: emptyMap(),
                 ownReactions,
                it.linkData?.map { link ->
                    StreamFeed.StreamLinkData(link.url, link.title, link.preview)
                }?.firstOrNull(),
                it.imageData?.map { image ->
                    StreamFeed.StreamImageData(image.identifier, image.url ?: "")
                }
                    ?: emptyList(),
                emptySet()
            )
            // Only WOD cards pick one of the five background images
            val wodRandomBackground = if (isWOD) "wod_background${(1..5).random()}" else null

            // Arguments are positional apart from saving. For a WOD item the body is wodRaw
            // instead of bodyText. The feed name takes precedence over category, commentCount
            // falls back to 0, and a missing feed_id becomes the text "null" through toString.
            cards.add(HomeCard(
                activityFeed,
                it.id,
                 isWOD,
                it.contentType == "video",
                it.activityFeedData?.type == "group",
                it.objectId?.toIntOrNull(),
                dateCreatedFormatted,
                it.title,
                if (isWOD) it.wodRaw else it.bodyText,
                activityFeedData?.imageUrl,
                it.thumbnail,
                it.image,
                it.videoId,
                activityFeedData?.name ?: it.category,
                it.shareUrl,
                it.url,
                it.commentCount ?: 0,
                saving = false,

                it.feedCaption,
                 wodRandomBackground,
                it.category == "course-photos",
                it.feedId.toString(),
                activityFeedData

            ))



        }

        return HomeCards(cards, "", "", "", "")
    }

    /**
     * Nested feed descriptor; only id and name must be present in the JSON.
     */
    @Serializable
    data class ActivityFeedDataResponse(
        val id: Int,
        val name: String,
        @SerialName("image_url")
        val imageUrl: String? = null,


        val type: String? = null,
    )

    /**
     * One activity entry. Only actor, verb, time and id are required, and every other key may be
     * missing because it has a default.
     */
    @Serializable
    data class ItemResponse(
        val actor: StreamActor,
        val verb: String,
        val message: String? = null,
        @SerialName("message_markdown") val messageMarkdown: String? = null,
        val time: String,
        val id: String,
        @SerialName("reaction_counts")
        val reactionCounts: Map<String, Int>? = emptyMap(),

        @SerialName("own_reactions") val ownReactions: Map<String, List<StreamReactionResponse>>? = null,
        @SerialName("link_data") val linkData: List<StreamFeedResponse.StreamLinkDataResponse>? = null,
        @SerialName("image_data") val imageData: List<StreamFeedResponse.StreamImageDataResponse>? = null,

        @SerialName("body_text") val bodyText: String? = null,
        val category: String? = null,
        @SerialName("formatted_date") val formattedDate: String? = null,
        val title: String? = null,
        val image: String? = null,
        @SerialName("is_video") val isVideo: Boolean? = null,
        @SerialName("comment_count") val commentCount: Int? = null,
        @SerialName("cleanID") val objectId: String? = null,
        @SerialName("tile_id") val tileId: String? = null,
        val url: String? = null,
        @SerialName("share_url") val shareUrl: String? = null,
        val thumbnail: String? = null,
        val icon: String? = null,
        @SerialName("video_id") val videoId: String? = null,
        @SerialName("feed_id") val feedId: Int? = null,
        @SerialName("feed_caption") val feedCaption: String? = null,

        @SerialName("activity_feed") val activityFeedData: ActivityFeedDataResponse? = null,
        @SerialName("content_type") val contentType: String? = null,
        val wodRaw: String? = null,
    )
}
