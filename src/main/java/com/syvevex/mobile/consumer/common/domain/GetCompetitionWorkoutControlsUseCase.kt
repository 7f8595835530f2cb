package com.syvevex.mobile.consumer.common.domain

/**
 * The division and tier controls of a competition workout.
 * Its holders (CompetitionWorkoutItemViewModel, which builds them itself) call nothing on it yet, so it has no members.
 */
class GetCompetitionWorkoutControlsUseCase : UseCase()
