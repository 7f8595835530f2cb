package com.syvevex.mobile.consumer.common.ui.competition.stage.schedule

/**
 * Orders schedule items by start, then by end; an item without an end comes before one with an
 * end at the same start.
 */
class ItemComparator : Comparator<StageScheduleSuccessViewState.Schedule.Block.Item> {
    /**
     * Items with the same start and end compare as equal, so a stable sort keeps their given
     * order.
     */
    override fun compare(
        first: StageScheduleSuccessViewState.Schedule.Block.Item,
        second: StageScheduleSuccessViewState.Schedule.Block.Item,
    ): Int = compareValuesBy(first, second, { it.startDateMillis }, { it.endDateMillis })
}
