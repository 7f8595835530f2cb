/*
 * Turns a deserialized list of stream activities into a list of StreamFeed models, one per
 * activity and in the same order. For each activity, the optional mentions and own-reaction groups
 * are first gathered into fresh mutable collections. Those collections and the remaining fields
 * are then passed to the StreamFeed constructor. Missing optional collections become empty instead
 * of null.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.StreamActor
import com.syvevex.mobile.consumer.common.data.models.StreamFeed
import com.syvevex.mobile.consumer.common.data.models.StreamReaction

import kotlinx.serialization.Serializable

@Serializable
data class StreamActivitiesResponse(
    val activities: List<StreamFeedResponse>
) : DTO {
    /**
     * The declared return type is Any, so callers must cast the result, which is a List of
     * StreamFeed.
     */
    override fun toModel(): Any = activities.map { response: StreamFeedResponse ->
        val mentions = mutableSetOf<StreamActor>()
        val ownReactions = mutableMapOf<String, List<StreamReaction>>()
        
        response.mentions
            ?.map {
                StreamActor(id = it.id, data = StreamActor.StreamActorData(name = it.name))
            }
            ?.let {
                mentions.addAll(it)
            }
        // Each key keeps its own list of reactions, each converted through toModel; a null map
        // leaves ownReactions empty.
        response.ownReactions
            ?.map {
                val reactionId = it.key
                val reactions = it.value.map { reaction ->
                    reaction.toModel()
                }
                reactionId to reactions
            }
            ?.let {
                ownReactions.putAll(
                    pairs = it
                )
            }
        StreamFeed(
            actor = response.actor,
            verb = response.verb,
            message = response.message,
            messageMarkdown = response.messageMarkdown,
            time = response.time,
            id = response.id,
            reactionCounts = response.reactionCounts ?: emptyMap(),
            ownReactions = ownReactions,
            linkData = response.linkData
                ?.map {
                    // Only the first link entry is kept; a null or empty link list gives null
                    // linkData.
                    StreamFeed.StreamLinkData(
                        url = it.url,
                        title = it.title,
                        preview = it.preview
                    )
                }
                ?.firstOrNull(),
            imageData = response.imageData
                ?.map {
                    StreamFeed.StreamImageData(
                        identifier = it.identifier,
                        url = it.url ?: ""
                    )
                }
                ?: emptyList(),
            mentions = mentions
        )
    }
}
