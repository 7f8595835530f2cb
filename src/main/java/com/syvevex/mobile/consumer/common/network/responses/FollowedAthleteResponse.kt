/*
 * Decodes a follower and following pair whose ids both arrive as integers, and maps it to a
 * UserAthleteFollowings row.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.tables.UserAthleteFollowings
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FollowedAthleteResponse(
    @SerialName("follower_id")
    val followerId: Int,
    @SerialName("following_id")
    val followingId: Int,
) : DTO {
    /**
     * Both ids become strings, so 12 and 7 yield user_id "12" and athlete_id "7".
     */
    override fun toModel() = UserAthleteFollowings(
        user_id = followerId.toString(),
        athlete_id = followingId.toString()
    )
}
