package com.syvevex.mobile.consumer.common.domain

/**
 * The competition that is active now.
 * Its holders (the domain module only) call nothing on it yet, so it has no members.
 */
class GetActiveCompetitionUseCase : UseCase()
