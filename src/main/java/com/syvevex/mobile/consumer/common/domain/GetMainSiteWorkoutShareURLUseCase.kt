package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository
import korlibs.time.Date
import korlibs.time.format
import org.koin.core.component.inject

/**
 * The share link of the daily workout of a day, e.g. ".../workout/20250114".
 */
class GetMainSiteWorkoutShareURLUseCase : UseCase() {
    private val environmentRepository: CommonEnvironmentRepository by inject()

    /**
     * A trailing slash on the share base is dropped first, so the joined path has a single slash.
     */
    operator fun invoke(date: Date): String =
        environmentRepository.getCurrentEnvironment().mobileShare.removeSuffix("/") +
            "/workout/" + date.format("yyyyMMdd")
}
