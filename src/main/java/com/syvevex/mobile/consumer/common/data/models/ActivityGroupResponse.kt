/*
 * Decodes one group record from JSON, mapping snake_case keys onto properties, and turns it into
 * an ActivityFeedGroup through the DTO contract. Optional keys decode to null, and toModel swaps
 * those nulls for defaults so the model always gets counts and flags.
 */
package com.syvevex.mobile.consumer.common.data.models

import com.syvevex.mobile.consumer.common.network.responses.DTO
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id, name, providerId and usersGroupId lack defaults, so JSON missing any of them fails to
 * decode.
 */
@Serializable
data class ActivityGroupResponse(
    val id: Int,
    val name: String,

    @SerialName("provider_id")
    val providerId: String,

    @SerialName("users_group_id")
    val usersGroupId: Int,

    @SerialName("member_count")
    val memberCount: Int? = null,

    @SerialName("image_url")
    val image: String? = null,

    val description: String? = null,

    @SerialName("new_activity_count")
    val newActivityCount: Int? = null,

    @SerialName("feed_display")
    val feedDisplay: Boolean? = null,

    @SerialName("can_respond_to_existing_request")
    val canRespondToExistingRequest: Boolean? = null
) : DTO {
    /**
     * Returns Any, so callers must cast; a missing memberCount or newActivityCount becomes 0,
     * while image and description stay null.
     */
    override fun toModel(): Any {
        return ActivityFeedGroup(
            id = id,
            name = name,
            providerId = providerId,
            usersGroupId = usersGroupId,
            memberCount = memberCount ?: 0,
            image = image,
            description = description,
            newActivityCount = newActivityCount ?: 0,
            // A group sent without the flags is listed and has no open request.
            feedDisplay = feedDisplay ?: true,
            canRespondToExistingRequest = canRespondToExistingRequest ?: false
        )
    }
}
