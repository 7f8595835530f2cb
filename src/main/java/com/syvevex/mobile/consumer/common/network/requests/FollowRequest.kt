/*
 * Follow request body; @Required makes decoding fail without following_type, even though it
 * defaults to "user".
 */
package com.syvevex.mobile.consumer.common.network.requests

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FollowRequest(
    @SerialName("follower_id")
    val followerId: Int,
    @SerialName("following_id")
    val followingId: String,
    @Required
    @SerialName("following_type")
    val followingType: String = "user"
)
