package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository
import org.koin.core.component.inject

/**
 * The address of the page where the user creates a custom leaderboard, on the games site of the
 * current environment beside the custom leaderboards API.
 */
class GetCreateCustomLeaderboardUrlUseCase : UseCase() {
    private val environmentRepository: CommonEnvironmentRepository by inject()

    /**
     * Read on every call. mobile-app-client=1 marks the page as opened from the app, as the
     * dashboard address does.
     */
    operator fun invoke(): String =
        environmentRepository.getCurrentEnvironment().gamesDomain + "/custom-leaderboards-admin?mobile-app-client=1"
}
