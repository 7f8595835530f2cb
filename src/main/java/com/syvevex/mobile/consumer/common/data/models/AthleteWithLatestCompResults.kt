/*
 * Pairs a competition athlete with nullable details of their latest competition: type key, event
 * name and score.
 */
package com.syvevex.mobile.consumer.common.data.models

import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

data class AthleteWithLatestCompResults(
    val athlete: CompetitionAthlete,
    val latestCompTypeStringKey: LocalizedStringKey?,
    val latestEventName: String?,
    val latestEventScore: String?
)
