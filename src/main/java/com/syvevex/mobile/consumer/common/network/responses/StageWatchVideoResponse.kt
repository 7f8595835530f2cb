/*
 * Decodes a video payload in which every field is optional and maps it to a Video through toModel,
 * with empty strings, zero or null where values are missing. The nested streaming detail turns its
 * start and end timestamps into epoch milliseconds and compares them with the current clock to
 * decide whether the stream is live. JsonNames lets that detail be read under either key.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.Video
import korlibs.io.lang.format
import korlibs.time.PatternDateFormat
import korlibs.time.parse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

@Serializable
data class StageWatchVideoResponse(
    val duration: Int? = null,
    val title: String? = null,
    @SerialName("provider_id")
    val providerId: String? = null,
    val thumbnails: JsonObject = JsonObject(emptyMap()),
    @SerialName("liveStreamingDetails")
    @JsonNames("live_streaming_details")
    val streamingDetail: StreamingDetailResponse? = null,
    @SerialName("view_count")
    val viewCount: String? = null,
) : DTO {
    /**
     * Turns seconds into a clock string: 3725 gives 1 h, 2 min, 5 s, so "01:02:05", and 125 gives
     * "02:05".
     */
    private val Int.toTimeString: String // time in seconds -> time in hours,minutes and seconds.
        get() {
            return if (this == 0) "0"
            else {
                val hours = (this / 3600)
                val minutes = ((this % 3600) / 60)
                val seconds = (this % 60)

                if (hours > 0) "%02d:%02d:%02d".format(hours, minutes, seconds)
                else "%02d:%02d".format(minutes, seconds)
            }
        }

    @Serializable
    data class StreamingDetailResponse(
        val concurrentViewers: String? = null,
        val actualStartTime: String? = null,
        val actualEndTime: String? = null,
    ) : DTO {
        companion object {
            /**
             * Shared by both timestamps; Z reads the zone offset, so parsing depends on that exact
             * layout.
             */
            val dateTimeFormatter = PatternDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        }

        override fun toModel(): Video.StreamingDetail? {
            // With no start time there is no streaming detail at all.
            val startEpoch = actualStartTime?.run { dateTimeFormatter.parse(this).utc.unixMillis }
                ?: return null

            // Kept as a Double so it compares directly with unixMillis.
            val timeNow = System.currentTimeMillis().toDouble()

            // Live once started, until an end time that lies in the future (or none is given).
            val isLive = startEpoch <= timeNow &&
                (actualEndTime?.run { dateTimeFormatter.parse(this).utc.unixMillis > timeNow } ?: true)

            return Video.StreamingDetail(
                live = isLive,
                concurrentViewers = concurrentViewers?.toIntOrNull(),
                actualStartTimeInMillis = startEpoch.toLong(),
            )
        }
    }

    override fun toModel(): Video = Video(
        providerId ?: "",
        title ?: "",
        duration?.takeIf { it > 0 }?.toTimeString ?: "",
        ((thumbnails["high"] as? JsonObject)?.get("url") as? JsonPrimitive)?.contentOrNull,
        viewCount?.toIntOrNull() ?: 0,
        streamingDetail?.toModel()
    )
}
