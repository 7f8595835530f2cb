/*
 * Decodes a follow record and turns it into a UserAthleteFollowings row linking the follower to
 * the followed athlete.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.tables.UserAthleteFollowings
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FollowResponse(
    @SerialName("follow_id")
    val followId: Int,
    @SerialName("follower_id")
    val followerId: Int,
    @SerialName("following_id")
    val followingId: String
) : DTO {
    /**
     * followerId arrives as an Int and is turned into text; followingId is already a String;
     * followId goes unused.
     */
    override fun toModel() = UserAthleteFollowings(
        user_id = this.followerId.toString(),
        athlete_id = this.followingId
    )
}
