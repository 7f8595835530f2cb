package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.CompetitionUpdatedEvent

class ValidateEnabledOptionsUseCase {
  /**
   * Holds the recalculated controls and filters; the event is null when the competition did not
   * change.
   */
  data class Result(
    val updatedControls: ArrayList<Control>,
    val updatedFilters: HashMap<String?, ArrayList<Filter>>,
    val competitionUpdatedEvent: CompetitionUpdatedEvent?
  )
}
