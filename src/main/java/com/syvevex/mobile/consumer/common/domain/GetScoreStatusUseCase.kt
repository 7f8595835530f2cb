/*
 * Maps each score review state to a Score.Status that holds the state plus a localized title and
 * detail. It extends KoinComponent directly rather than UseCase, so GetScoreStatusesUseCase can
 * inject it and call it synchronously.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Score
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The status shown for a score's review state: its title and detail text.
 */
class GetScoreStatusUseCase : KoinComponent {
    /**
     * Read on every invoke, so this class holds no text of its own.
     */
    private val strings: LocalizedString by inject()

    /**
     * The when is an expression with no else branch, so it must cover all six types; a new Type
     * value fails compilation here until it gets its own pair of keys. Every branch follows one
     * pattern: the type, then the X key for the title, then the X_DETAIL key for the detail.
     */
    operator fun invoke(type: Score.Status.Type): Score.Status {
        return when (type) {
            Score.Status.Type.PENDING -> Score.Status(
                type, strings.get(LocalizedStringKey.DERIVED_STATUS_PENDING), strings.get(LocalizedStringKey.DERIVED_STATUS_PENDING_DETAIL)
            )
            Score.Status.Type.SUBMITTED -> Score.Status(
                type, strings.get(LocalizedStringKey.DERIVED_STATUS_SUBMITTED), strings.get(LocalizedStringKey.DERIVED_STATUS_SUBMITTED_DETAIL)
            )
            Score.Status.Type.VALIDATED -> Score.Status(
                type, strings.get(LocalizedStringKey.DERIVED_STATUS_VALIDATED), strings.get(LocalizedStringKey.DERIVED_STATUS_VALIDATED_DETAIL)
            )
            Score.Status.Type.MODIFIED -> Score.Status(
                type, strings.get(LocalizedStringKey.DERIVED_STATUS_MODIFIED), strings.get(LocalizedStringKey.DERIVED_STATUS_MODIFIED_DETAIL)
            )
            Score.Status.Type.REJECTED -> Score.Status(
                type, strings.get(LocalizedStringKey.DERIVED_STATUS_REJECTED), strings.get(LocalizedStringKey.DERIVED_STATUS_REJECTED_DETAIL)
            )
            Score.Status.Type.NOT_VALIDATED -> Score.Status(
                type, strings.get(LocalizedStringKey.DERIVED_STATUS_NOT_VALIDATED), strings.get(LocalizedStringKey.DERIVED_STATUS_NOT_VALIDATED_DETAIL)
            )
        }
    }
}
