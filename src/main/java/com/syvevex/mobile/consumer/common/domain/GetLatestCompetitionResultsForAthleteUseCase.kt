package com.syvevex.mobile.consumer.common.domain

/**
 * An athlete's results in the latest competition.
 * Its holders (AthleteLandingViewModel) call nothing on it yet, so it has no members.
 */
class GetLatestCompetitionResultsForAthleteUseCase : UseCase()
