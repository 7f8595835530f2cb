/*
 * Links a user id to a reaction type, with optional domain and id.
 */
package com.syvevex.mobile.consumer.common.data.models

data class UserReaction(
        val userId: Int,
        val type: Reaction.Type,
        val domain: String?,
        val id: Int?
)
