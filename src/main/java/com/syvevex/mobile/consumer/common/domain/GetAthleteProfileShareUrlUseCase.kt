package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository
import org.koin.core.component.inject

/**
 * The share link of an athlete's profile, on the path the app's "/athlete/:id" deep link opens.
 */
class GetAthleteProfileShareUrlUseCase : UseCase() {
    private val environmentRepository: CommonEnvironmentRepository by inject()

    operator fun invoke(athleteId: String): String =
        environmentRepository.getCurrentEnvironment().mobileShare.removeSuffix("/") + "/athlete/" + athleteId
}
