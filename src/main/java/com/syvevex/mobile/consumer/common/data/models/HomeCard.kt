/*
 * Holds one card's values as an immutable data class, so equals, hashCode, toString and copy are
 * generated over every constructor property, including the nested activity and activityFeedData
 * objects.
 */
package com.syvevex.mobile.consumer.common.data.models

/**
 * Only id, commentCount and the Boolean flags are non-null; every other value may be null and must
 * be checked before use.
 */
data class HomeCard(
        val activity: StreamFeed?,
        val id: String,
        val isWod: Boolean,
        val isVideo: Boolean,
        val isActivity: Boolean,
        val objectId: Int?,
        val formattedDate: String?,
        val title: String?,
        val body: String?,
        val icon: String?,
        val thumbnail: String?,
        val image: String?,
        val videoId: String?,
        val category: String?,
        val shareUrl: String?,
        val url: String?,
        val commentCount: Int,
        val saving: Boolean,
        val feedCaption: String?,
        val wodBackground: String?,
        val isCoursePhotos: Boolean,
        val feedId: String?,
        val activityFeedData: HomeCards.ActivityFeedData?
) {
}
