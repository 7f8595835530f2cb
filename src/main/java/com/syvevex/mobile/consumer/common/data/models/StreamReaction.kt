/*
 * Domain model of a reaction: its kind, creation time, reacting actor and optional message text
 * with mentioned actors.
 */
package com.syvevex.mobile.consumer.common.data.models

import java.util.LinkedHashSet

data class StreamReaction(
    val id: String,
    val kind: String,
    val createdAt: String,
    val user: StreamActor,
    val data: StreamReactionData?
) {

    data class StreamReactionData(
        val message: String?,
        val messageMarkdown: String?,
        val mentions: LinkedHashSet<StreamActor>
    )
}
