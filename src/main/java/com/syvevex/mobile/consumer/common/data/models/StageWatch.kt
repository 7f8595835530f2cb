/*
 * Holds immutable data only: a stage watch groups events into divisions, and may also point to one
 * featured event directly.
 */
package com.syvevex.mobile.consumer.common.data.models

data class StageWatch(
    val id: String,
    val label: String,
    val divisions: List<Division>,
    val featured: Event?,
) {
    /**
     * sortOrder is plain data; nothing here sorts divisions or their events.
     */
    data class Division(
        val id: String,
        val label: String,
        val extraText: String,
        val isActive: Boolean,
        val sortOrder: Int,
        val events: List<Event>,
    )

    /**
     * timecode and video are nullable.
     */
    data class Event(
        val label: String,
        val extraText: String,
        val videoId: String,
        val timecode: String?,
        val published: Boolean,
        val live: Boolean,
        val sortOrder: Int,
        val video: Video?,
    )
}
