/*
 * Decodes a batch of stream activities and converts each into a StreamFeed. For every activity,
 * toModel gathers mentions into a set of actors, converts each reaction list with the reactions'
 * own toModel, and reduces link and image data to model types. Absent reaction counts, reactions,
 * images and mentions become empty.
 */
package com.syvevex.mobile.consumer.common.data.models

import com.syvevex.mobile.consumer.common.network.responses.DTO
import kotlinx.serialization.Serializable

@Serializable
data class StreamActivitiesResponse(
    val activities: List<StreamFeedResponse>
) : DTO {
    override fun toModel(): Any {
        // The result keeps the order and size of activities, so an empty list yields an empty
        // list.
        return activities.map { feed ->
            val dStreamActors = mutableSetOf<StreamActor>()
            val dOwnReactions = mutableMapOf<String, List<StreamFeed.StreamUserReaction>>()

            // Duplicate mentions collapse only as far as StreamActor's equality treats them as
            // equal.
            feed.mentions?.forEach { dto ->
                dStreamActors.add(
                    StreamActor(
                        id = dto.id,
                        data = StreamActor.StreamActorData(name = dto.name)
                    )
                )
            }

            feed.ownReactions?.forEach { reactionMap ->
                dOwnReactions[reactionMap.key] = reactionMap.value.map { it.toModel() }
            }

            // Only the first link entry is kept, and linkData is null when that list is empty or
            // absent.
            StreamFeed(
                actor = feed.actor,
                verb = feed.verb,
                message = feed.message,
                messageMarkdown = feed.messageMarkdown,
                time = feed.time,
                activityId = feed.id,
                reactionCounts = feed.reactionCounts ?: emptyMap(),
                ownReactions = dOwnReactions,
                linkData = feed.linkData
                    ?.map { linkData ->
                        StreamFeed.StreamLinkData(
                            uri = linkData.url,
                            title = linkData.title,
                            description = linkData.preview
                        )
                    }
                    ?.firstOrNull(),
                images = feed.imageData
                    ?.map { imageData ->
                        StreamFeed.StreamImageData(
                            id = imageData.identifier,
                            url = imageData.url ?: ""
                        )
                    }
                    ?: listOf(),
                mentions = dStreamActors
            )
        }
    }
}
