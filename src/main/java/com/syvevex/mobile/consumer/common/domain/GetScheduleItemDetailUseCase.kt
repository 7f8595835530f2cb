package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.ScheduleBlock
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleSuccessViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import org.koin.core.component.inject

/**
 * The schedule entry behind a shown schedule item, as the stage's schedule holds it now.
 */
class GetScheduleItemDetailUseCase : UseCase() {
    private val getStageScheduleUseCase: GetStageScheduleUseCase by inject()

    data class Detail(val typeItem: ScheduleBlock.Item)

    /**
     * Starts the lookup as a child of the caller's job and returns at once; the result is null
     * when the schedule does not load or no longer has an entry with the item's headline.
     */
    suspend operator fun invoke(
        stage: Stage,
        item: StageScheduleSuccessViewState.Schedule.Block.Item,
    ): Deferred<Detail?> = CoroutineScope(currentCoroutineContext()).async(dispatchers.io) {
        // forceRefresh is false, so the repository's cached schedules may be used.
        val schedules = (getStageScheduleUseCase(stage, forceRefresh = false) as? GetStageScheduleUseCase.Result.Success)
            ?.data
            ?: return@async null
        // Only ScheduleBlock entries are searched. A match needs the same item class and a
        // headline equal to the shown title. When several entries match, the first one wins.
        schedules
            .flatMap { schedule -> schedule.blocks.filterIsInstance<ScheduleBlock>() }
            .flatMap { block -> block.items }
            .firstOrNull { entry -> entry::class == item.item::class && entry.headline == item.title }
            ?.let { Detail(typeItem = it) }
    }
}
