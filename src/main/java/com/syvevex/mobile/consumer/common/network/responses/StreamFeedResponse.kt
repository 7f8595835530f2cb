/*
 * Models one feed activity decoded from JSON with kotlinx serialization; SerialName maps
 * snake_case keys, and link, image and mention lists decode into the nested classes.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.StreamActor
import com.syvevex.mobile.consumer.common.data.models.StreamReactionResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing actor, verb, time or id fails decoding; a missing reaction_counts gives an empty map,
 * but an explicit null stays null.
 */
@Serializable
data class StreamFeedResponse(
    val actor: StreamActor,
    val verb: String,
    val message: String? = null,
    @SerialName("message_markdown")
    val messageMarkdown: String? = null,
    val time: String,
    val id: String,
    @SerialName("reaction_counts")
    val reactionCounts: Map<String, Int>? = emptyMap(),
    @SerialName("own_reactions")
    val ownReactions: Map<String, List<StreamReactionResponse>>? = null,
    @SerialName("link_data")
    val linkData: List<StreamLinkDataResponse>? = null,
    @SerialName("image_data")
    val imageData: List<StreamImageDataResponse>? = null,
    val mentions: List<MentionResponse>? = null
) {
    /**
     * Both fields are required, so one incomplete mention fails the whole item.
     */
    @Serializable
    data class MentionResponse(
        val id: String,
        val name: String,
    )

    /**
     * All fields are optional and default to null.
     */
    @Serializable
    data class StreamLinkDataResponse(
        val url: String? = null,
        val title: String? = null,
        @SerialName("link_preview")
        val preview: String? = null,
    )

    @Serializable
    data class StreamImageDataResponse(
        val url: String? = null,
        val identifier: String? = null,
    )
}
