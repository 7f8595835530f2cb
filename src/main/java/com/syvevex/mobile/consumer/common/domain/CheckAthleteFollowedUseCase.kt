package com.syvevex.mobile.consumer.common.domain

import app.cash.sqldelight.Query
import app.cash.sqldelight.coroutines.asFlow
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.inject

/**
 * Whether the user follows the athlete, from the local follow table; the query runs again on every
 * change to that table, so the flow follows follow and unfollow.
 */
class CheckAthleteFollowedUseCase : UseCase() {
    private val userRepository: UserRepository by inject()

    /**
     * Each emission is the Query itself. A collector must execute it, for example with
     * executeAsOne, to get the Boolean.
     */
    operator fun invoke(userId: String, athleteId: String): Flow<Query<Boolean>> =
        userRepository.doesUserFollowAthlete(userId, athleteId).asFlow()
}
