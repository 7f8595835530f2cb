package com.syvevex.mobile.consumer.common.data.models

/**
 * Blocks are untyped, so readers must cast each element.
 */
data class StageSchedule(
    val name: String?,
    val blocks: List<*>,
    val teaser: StageSchedule.Teaser?,
    val competitionIdentifier: String?,
    val hasExternalScheduleProvider: Boolean
) {

    data class Teaser(
        val title: String?,
        val detail: String?
    )

}
