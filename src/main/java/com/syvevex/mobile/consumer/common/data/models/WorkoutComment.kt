/*
 * Comment record; replyCount and replies are var, so reassigning them changes equality and hash.
 */
package com.syvevex.mobile.consumer.common.data.models

data class WorkoutComment(
    val id: Int?,
    val text: String,
    val created: Long,
    var replyCount: Int,
    val commenter: Commenter?,
    var replies: List<*>
) {
    data class Commenter(
        val userId: Int?,
        val name: String?,
        val profileImageUrl: String?
    )
}
