package com.syvevex.mobile.consumer.common.data.models

/**
 * An activity feed group the user can see; counts are never null (missing ones arrive as 0).
 */
data class ActivityFeedGroup(
    val id: Int,
    val name: String,
    val providerId: String,
    val usersGroupId: Int,
    val memberCount: Int,
    val image: String?,
    val description: String?,
    val newActivityCount: Int,
    // Whether the group's feed is listed, and whether the user can still answer a request to
    // join it.
    val feedDisplay: Boolean,
    val canRespondToExistingRequest: Boolean
)
