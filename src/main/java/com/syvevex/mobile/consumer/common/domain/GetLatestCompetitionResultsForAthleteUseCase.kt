package com.syvevex.mobile.consumer.common.domain

/**
 * An athlete's results in the latest competition. Held by AthleteLandingViewModel, which call none
 * of its members, so it has none.
 */
class GetLatestCompetitionResultsForAthleteUseCase : UseCase()
