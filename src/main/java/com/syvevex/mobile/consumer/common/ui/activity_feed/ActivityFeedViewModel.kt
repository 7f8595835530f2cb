/*
 * Holds one immutable snapshot of activity-feed UI state: comments and member lists keyed by
 * string, search text and current selections, all defaulting to empty or null.
 */
package com.syvevex.mobile.consumer.common.ui.activity_feed

data class InteractiveState(
    val comments: Map<String, List<Comment>> = mapOf(),
    val members: List<Reaction> = listOf(),
    val searchText: String = "",
    val selectedGroup: String? = null,
    val currentActivity: FeedItem? = null,
    val currentComment: Comment? = null,
    val reactionList: List<Reaction>? = null,
    val groupMemberList: Map<String, List<Reaction>> = mapOf(),
    val selectedMember: Reaction? = null,
    val groupMeta: GroupInvite? = null
)
