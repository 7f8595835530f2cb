package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.ui.routing.DeepLinkHandler
import org.koin.core.component.inject

/**
 * What a schedule call to action needs to tell an in-app link from an outside one.
 */
class GenerateCTAUseCase : UseCase() {
    /**
     * Both are public and resolved lazily, for callers that build the action.
     */
    val deepLinkHandler: DeepLinkHandler by inject()
    val isInternalLinkUseCase: IsInternalLinkUseCase by inject()
}
