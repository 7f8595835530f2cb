/*
 * Turns a tile-based schedule payload into StageSchedule models and turns call-to-action entries
 * into BroadcastCTA variants. Schedules are taken from each tile's components, and each tile's
 * schedule component does its own mapping. A CTA is mapped by a fixed order of checks: an explicit
 * video id, then a YouTube URL, then a deep-link match, and finally a plain URL.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.BroadcastCTA
import com.syvevex.mobile.consumer.common.data.models.StageSchedule
import com.syvevex.mobile.consumer.common.domain.GenerateCTAUseCase
import io.ktor.http.URLBuilder
import korlibs.time.DateFormat
import korlibs.time.PatternDateFormat
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StageSchedulesResponse(
    val tiles: List<TileResponse>? = null,
) : DTO {

    companion object {
        /**
         * Shared by every CTAResponse.toModel call for both the deep-link lookup and the
         * internal-link check.
         */
        private val generateCTAUseCase = GenerateCTAUseCase()
        internal val formatter: PatternDateFormat = DateFormat.FORMAT1
    }

    @Serializable
    data class TileResponse(
        val acf: ACFResponse? = null,
    ) {
        @Serializable
        data class ACFResponse(
            val components: List<ACFComponent>? = null,
        ) {
            @Serializable
            data class ACFComponent(
                @SerialName("acf_fc_layout")
                val layoutType: String? = null,
                @SerialName("schedule_component")
                val scheduleComponent: ScheduleComponentResponse? = null,
            )
        }
    }

    override fun toModel(): List<StageSchedule> {
        // Only the first component per tile whose layout is "schedule_component" is used. A tile
        // with no acf, no components or no match adds nothing, and null tiles yield an empty list.
        return tiles
            ?.flatMap { tile ->
                tile.acf?.components
                    ?.firstOrNull { component -> component.layoutType == "schedule_component" }
                    ?.scheduleComponent
                    ?.toModel()
                    .orEmpty()
            }
            .orEmpty()
            .toList()
    }

    @Serializable
    data class CTAResponse(
        @SerialName("app_link_type")
        val type: String? = null,
        val text: String? = null,
        val priority: String? = null,
        val url: String? = null,
        @SerialName("youtube_video_id")
        val youtubeId: String? = null,
    ) : DTO {
        override fun toModel(): BroadcastCTA {
            val text = text.orEmpty()
            val url = url?.trim().orEmpty()
            // "tertiary" ranks 2, and any other value, including null, ranks 1.
            val priority = if (priority == "tertiary") 2 else 1
            // An explicit video id takes precedence over whatever the url holds.
            if (youtubeId != null) {
                return BroadcastCTA.Youtube(
                    label = text,
                    rank = priority,
                    videoId = youtubeId,
                )
            }
            if (url.contains("youtube")) {
                URLBuilder(url).parameters["v"]
                    ?.let { videoId ->
                        return BroadcastCTA.Youtube(
                            label = text,
                            rank = priority,
                            videoId = videoId,
                        )
                    }
            }
            // Links the deep link handler recognises are routed in-app
            if (!generateCTAUseCase.deepLinkHandler.onReceiveDeepLink(url).isNullOrEmpty()) {
                val link = if (!url.startsWith("http") && !url.startsWith("app://")) "app://$url" else url
                return BroadcastCTA.DeepLink(text, priority, link)
            }
            // This is the fallback for every remaining case, including an empty url.
            return BroadcastCTA.Url(
                label = text,
                rank = priority,
                url = url,
                isFan25InternalLink = generateCTAUseCase.isInternalLinkUseCase(url),
            )
        }
    }
}
