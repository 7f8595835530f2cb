package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.MainSiteWorkout
import kotlinx.serialization.Serializable

/**
 * One workout of the day from the CMS; only media may be absent.
 */
@Serializable
data class MainSiteWorkoutResponse(
    val cleanID: String,
    val wodHtml: String,
    val wodRaw: String,
    val media: Media? = null,
) : DTO {
    @Serializable
    data class Media(
        val thumbnail: String? = null,
    )

    /**
     * A missing media block stays null. A block without a thumbnail gives Media(null).
     */
    override fun toModel(): MainSiteWorkout = MainSiteWorkout(
        cleanID = cleanID,
        wodHtml = wodHtml,
        wodRaw = wodRaw,
        media = media?.let { MainSiteWorkout.Media(it.thumbnail) }
    )
}
