/*
 * Builds a stage's watch data from the content repository: it loads the stage, fetches the videos
 * for all published events in one batch, and attaches each video to its event. Each division keeps
 * only its published events that have a video, sorted by sortOrder. Divisions with streaming-live
 * videos are also collected separately. When none are live, one event is pulled out as the
 * featured video, and a failure of either repository call yields Result.Error.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.StageWatch
import com.syvevex.mobile.consumer.common.data.models.Video
import com.syvevex.mobile.consumer.common.data.repositories.ContentRepository
import org.koin.core.component.inject

class GetStageWatchUseCase : UseCase() {
    private val contentRepository: ContentRepository by inject()

    suspend operator fun invoke(stageId: String): Result {
        val stageWatch = getStageWatch(stageId) ?: return Result.Error
        val resultData: ArrayList<StageWatch.Division> = ArrayList()

        // Only published event ids are requested, and a repeated videoId is added once per event.
        val videoIdList :ArrayList<String> = ArrayList()
        stageWatch.divisions.forEach { division ->
            division.events.forEach { event ->
                if(event.published) videoIdList.add(event.videoId)
            }
        }
        val videoList = getVideo(videoIdList) ?: return Result.Error
        // If two videos share an id, the later one in the list wins.
        val videoMap = mutableMapOf<String, Video>()
        videoList.forEach {
            videoMap[it.id] = it
        }

        val liveData: ArrayList<StageWatch.Division> = ArrayList()
        stageWatch.divisions.forEach { division ->

            val publishedEvents = division.events.filter { it.published }
            // Events whose video did not come back from the repository are dropped here.
            val mappedEvent = publishedEvents.mapNotNull {
                return@mapNotNull videoMap[it.videoId]?.let { video ->
                    StageWatch.Event(
                        it.label,
                        it.extraText,
                        it.videoId,
                        it.timecode,
                        it.published,
                        it.live,
                        it.sortOrder,
                        video
                    )
                }
            }
            val sortedEvent =
                mappedEvent.sortedBy { it.sortOrder }

            // Liveness comes from the fetched video's streamingDetail, not from the event's own
            // live flag.
            val liveEvent = sortedEvent.filter {
                it.video?.streamingDetail?.live ?: false
            }

            // Every division is kept, even one left with no events.
            resultData.add(
                division.copy(
                    events = sortedEvent
                )
            )
            if (liveEvent.isNotEmpty()) {
                liveData.add(
                    division.copy(events = liveEvent)
                )
            }
        }

        var liveVideo:StageWatch.Event? = null

        // Nothing is live: feature the latest event of the active division and drop it from that division's list
        if (liveData.isEmpty() && resultData.isNotEmpty()) {
            // With no active division, the first division is featured.
            val focusedDivision = resultData.firstOrNull {
                it.isActive
            } ?: resultData.first()

            // With sortOrders 1, 2 and 3, the event with 3 is featured and 1 and 2 stay in the
            // list.
            liveVideo = focusedDivision.events.maxByOrNull { it.sortOrder }
            // The division was taken from resultData, so equality finds it.
            val battleIndex = resultData.indexOf(focusedDivision)
            if (battleIndex != -1) {
                val videos = focusedDivision.events.filter {
                    // Matching is by videoId, so any other event with the same video is removed
                    // too.
                    it.videoId != liveVideo?.videoId
                }
                if (videos.isNotEmpty()) {
                    resultData[battleIndex] = focusedDivision.copy(
                        events = videos
                    )
                } else {
                    // A division whose only event became the featured video disappears from the
                    // result.
                    resultData.removeAt(battleIndex)
                }
            }
        }

        return Result.Success(
            data = StageWatch(
                stageWatch.id,
                stageWatch.label,
                resultData,
                liveVideo
            ),
            liveDivisions = liveData
        )
    }

    /**
     * Here Left carries the loaded value and Right is treated as failure.
     */
    private suspend fun getStageWatch(stageId: String): StageWatch? {
        return when (val result = contentRepository.getStageWatch(stageId)) {
            is Either.Left -> result.value
            is Either.Right -> null
        }
    }

    private suspend fun getVideo(videoIds: ArrayList<String>): List<Video>? {
        return when (val result = contentRepository.getStageVideo(videoIds)) {
            is Either.Left -> result.value
            is Either.Right -> null
        }
    }

    sealed class Result {
        /**
         * liveDivisions holds only each division's live events, while data holds all of them.
         */
        data class Success(val data: StageWatch, val liveDivisions:ArrayList<StageWatch.Division>) : Result()
        object Error : Result()
    }
}
