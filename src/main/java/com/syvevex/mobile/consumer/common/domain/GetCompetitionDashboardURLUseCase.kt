package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository
import org.koin.core.component.inject

/**
 * The games site page where the user submits scores, marked as opened from the app.
 */
class GetCompetitionDashboardURLUseCase : UseCase() {
    /**
     * gamesDomain is joined as is, so a trailing slash on it would double the slash before
     * submit-scores.
     */
    private val environmentRepository: CommonEnvironmentRepository by inject()

    /**
     * Read from the current environment on every call, so a switch of environment shows at once.
     */
    operator fun invoke(): String =
        environmentRepository.getCurrentEnvironment().gamesDomain + "/submit-scores?mobile-app-client=1"
}
