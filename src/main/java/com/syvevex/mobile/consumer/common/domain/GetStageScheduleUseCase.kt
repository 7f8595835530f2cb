/*
 * Loads a stage's schedules from the content repository by stage id and folds the Either into a
 * Success with the list or an Error with no detail. GetScheduleItemDetailUseCase calls it without
 * forcing a refresh, to look up a schedule entry.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.data.models.StageSchedule
import com.syvevex.mobile.consumer.common.data.repositories.ContentRepository
import org.koin.core.component.inject

/**
 * The schedules the CMS holds for a stage, one per schedule filter.
 */
class GetStageScheduleUseCase : UseCase() {
    private val contentRepository: ContentRepository by inject()

    /**
     * forceRefresh skips the repository's cached schedules.
     */
    suspend operator fun invoke(stage: Stage, forceRefresh: Boolean): Result =
        when (val result = contentRepository.getStageSchedules(stage.id, forceRefresh)) {
            is Either.Left -> Result.Success(data = result.value)
            is Either.Right -> Result.Error
        }

    /**
     * Error carries nothing, so callers cannot tell one failure from another.
     */
    sealed class Result {
        data class Success(val data: List<StageSchedule>) : Result()
        object Error : Result()
    }
}
