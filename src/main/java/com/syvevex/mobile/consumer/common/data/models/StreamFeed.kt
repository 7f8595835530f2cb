package com.syvevex.mobile.consumer.common.data.models

/**
 * One activity of a stream feed: only the first link of the activity is kept, and mentions are a
 * set, so a repeated mention counts once.
 */
data class StreamFeed(
    val actor: StreamActor,
    val verb: String,
    val message: String?,
    val messageMarkdown: String?,
    val time: String,
    val id: String,
    val reactionCounts: Map<String, Int>,
    val ownReactions: Map<String, List<StreamReaction>>,
    val linkData: StreamLinkData?,
    val imageData: List<StreamImageData>,
    val mentions: Set<StreamActor>
) {
    /**
     * Built from the activity's first link only; every part may be null.
     */
    data class StreamLinkData(
        val url: String?,
        val title: String?,
        val preview: String?
    )

    /**
     * The url is always present; identifier may be null.
     */
    data class StreamImageData(
        val identifier: String?,
        val url: String
    )
}
