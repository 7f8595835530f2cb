package com.syvevex.mobile.consumer.common.domain

/**
 * The division and tier controls of a competition workout. Held by
 * CompetitionWorkoutItemViewModel, which builds those controls itself and calls none of its
 * members, so it has none.
 */
class GetCompetitionWorkoutControlsUseCase : UseCase()
