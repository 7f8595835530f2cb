/*
 * Maps a deserialized stage-watch payload into the StageWatch domain model. The root toModel
 * converts each division, and each division converts its events, turning numeric strings into Ints
 * and "1" flags into booleans.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.StageWatch
import kotlinx.serialization.Serializable

@Serializable
data class StageWatchResponse(
    val id: String,
    val label: String,
    val extraText: String? = null,
    val competitionYear: String,
    val divisions: List<DivisionResponse> = emptyList(),
) : DTO {

    @Serializable
    data class DivisionResponse(
        val id: String,
        val label: String,
        val extraText: String,
        val active: String,
        val sortOrder: String,
        val events: List<EventResponse> = emptyList(),
    ) : DTO {
        /**
         * Only exactly "1" counts as active. A sortOrder such as "abc" or "" becomes 0, so it
         * sorts ahead of "1".
         */
        override fun toModel(): StageWatch.Division {
            return StageWatch.Division(
                id = id,
                sortOrder = sortOrder.toIntOrNull() ?: 0,
                label = label,
                extraText = extraText,
                events = events.map { it.toModel() },
                isActive = active == "1",
            )
        }
    }

    @Serializable
    data class EventResponse(
        val label: String,
        val extraText: String,
        val videoId: String,
        val timecode: String? = null,
        val published: String? = null,
        val live: String? = null,
        val sortOrder: String? = null,
    ) : DTO {
        /**
         * Null or any value other than "1" gives false for published and live. Events keep their
         * incoming order, since only divisions get sorted.
         */
        override fun toModel(): StageWatch.Event {
            return StageWatch.Event(
                label = label,
                extraText = extraText,
                videoId = videoId,
                timecode = timecode,
                published = published == "1",
                live = live == "1",
                sortOrder = sortOrder?.toIntOrNull() ?: 0,
                video = null,
            )
        }
    }

    /**
     * sortedBy is stable, so divisions with equal parsed orders keep payload order: "2","x","1"
     * become 2,0,1 and sort as "x","1","2".
     */
    override fun toModel(): StageWatch {
        return StageWatch(
            id = id,
            label = label.uppercase(),
            // Divisions are ordered by their numeric sort order
            divisions = divisions.map { it.toModel() }.sortedBy { it.sortOrder },
            featured = null,
        )
    }
}
