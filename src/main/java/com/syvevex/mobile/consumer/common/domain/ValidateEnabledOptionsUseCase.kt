/*
 * Declares only a result type: controls each paired with a nullable number, filters keyed by
 * string, and an optional competition event.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.CompetitionUpdatedEvent
import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.GamesFilter

class ValidateEnabledOptionsUseCase {
  data class Result(
    val updatedControls: List<Pair<Control, Int?>>,
    val updatedFilters: HashMap<String, GamesFilter>,
    val competitionUpdatedEvent: CompetitionUpdatedEvent?
  )
}
