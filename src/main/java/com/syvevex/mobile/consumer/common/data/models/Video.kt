/*
 * Immutable video record; data-class equality also compares the nested streaming detail.
 */
package com.syvevex.mobile.consumer.common.data.models

data class Video(
    val id: String,
    val title: String,
    val duration: String,
    val thumbnail: String?,
    val viewCount: Int,
    val streamingDetail: StreamingDetail?
) {
    /**
     * Viewer count and start time may each be null, whatever live is.
     */
    data class StreamingDetail(
        val live: Boolean,
        val concurrentViewers: Int?,
        val actualStartTimeInMillis: Long?
    )
}
