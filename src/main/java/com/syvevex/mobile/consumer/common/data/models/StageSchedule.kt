package com.syvevex.mobile.consumer.common.data.models

/**
 * One schedule of a stage (a competition's days), as its blocks of items.
 */
data class StageSchedule(
    val name: String?,
    val blocks: List<ScheduleBlock>,
    val teaser: StageSchedule.Teaser?,
    val competitionIdentifier: String?,
    val hasExternalScheduleProvider: Boolean
) {

    data class Teaser(
        val title: String?,
        val detail: String?
    )

}
