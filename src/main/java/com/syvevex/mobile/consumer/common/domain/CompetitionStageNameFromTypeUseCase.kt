package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import org.koin.core.component.inject

/**
 * Holds the strings that the stage names of competition types are read from.
 */
class CompetitionStageNameFromTypeUseCase : UseCase() {
    /**
     * Resolved from Koin on first read.
     */
    internal val strings: LocalizedString by inject()
}
