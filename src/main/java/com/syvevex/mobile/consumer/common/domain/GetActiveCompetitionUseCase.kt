package com.syvevex.mobile.consumer.common.domain

/**
 * The competition that is active now. Held by the domain module only, which call none of its
 * members, so it has none.
 */
class GetActiveCompetitionUseCase : UseCase()
