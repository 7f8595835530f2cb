/*
 * Serialized reaction payload that toModel turns into a StreamReaction, with snake_case keys
 * mapped through SerialName and missing data fields defaulting to null. Each mention entry becomes
 * a StreamActor in an insertion-ordered set.
 */
package com.syvevex.mobile.consumer.common.data.models

import com.syvevex.mobile.consumer.common.network.responses.DTO
import java.util.LinkedHashSet
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StreamReactionResponse(
    val id: String,
    val kind: String,
    @SerialName("created_at")
    val createdAt: String,
    val user: StreamActor,
    val data: StreamReactionDataResponse? = null
) : DTO {

    @Serializable
    data class StreamReactionDataResponse(
        val message: String? = null,
        @SerialName("message_markdown")
        val messageMarkdown: String? = null,
        val mentions: List<MentionResponse>? = null
    )

    @Serializable
    data class MentionResponse(
        val id: String,
        val name: String
    )

    override fun toModel(): StreamReaction {
        /**
         * LinkedHashSet keeps mentions in payload order and drops any repeat that compares equal.
         */
        val mentionSet = LinkedHashSet<StreamActor>().apply {
            // If data or its mentions list is absent, the set stays empty rather than null.
            data?.mentions?.forEach { mention ->
                val id = mention.id
                val name = mention.name
                val mentionData = StreamActor.StreamActorData(name)
                add(
                    StreamActor(
                        id = id,
                        data = mentionData
                    )
                )
            }
        }

        /**
         * This is always built, so the model's data is never null even when the payload had none,
         * and its message fields then stay null.
         */
        val reactionData = StreamReaction.StreamReactionData(
            message = data?.message,
            messageMarkdown = data?.messageMarkdown,
            mentions = mentionSet
        )

        return StreamReaction(
            id = id,
            kind = kind,
            createdAt = createdAt,
            user = user,
            data = reactionData
        )
    }
}
