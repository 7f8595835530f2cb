package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository
import org.koin.core.component.inject

/**
 * Gives the environment whose games domain is the games site's base url.
 */
class GamesSiteBaseUrlUseCase : UseCase() {
    /**
     * Public, so callers read the games domain from the current environment themselves.
     */
    val environmentRepository: CommonEnvironmentRepository by inject()
}
