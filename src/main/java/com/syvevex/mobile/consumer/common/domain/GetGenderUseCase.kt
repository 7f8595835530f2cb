/*
 * Builds Gender values that pair each GenderType with a fixed value string and a localized display
 * label. The no-argument invoke maps every GenderType entry through the single-type invoke, so the
 * list follows enum declaration order. Labels are read from the injected LocalizedString at each
 * call, so they reflect the strings current at that moment.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Gender
import com.syvevex.mobile.consumer.common.data.models.GenderType
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object GetGenderUseCase: KoinComponent {
    /**
     * Injected lazily, so Koin must be started before the first invoke.
     */
    private val strings: LocalizedString by inject()

    /**
     * Every gender, in the order of GenderType.
     */
    operator fun invoke(): List<Gender> = GenderType.entries.map { invoke(it) }

    /**
     * The when is exhaustive over GenderType, so a new enum entry won't compile until it gets a
     * branch here. Each value string must match what GetGenderTypeUseCase parses. For example,
     * TRANSGENDER_MALE gives "transgender-male", which maps back to TRANSGENDER_MALE.
     */
    operator fun invoke(type: GenderType): Gender {
        return when(type) {
            GenderType.MALE -> Gender(
                type = type,
                value = "male",
                displayText = strings[LocalizedStringKey.GENDER_MALE],
            )
            GenderType.FEMALE -> Gender(
                type = type,
                value = "female",
                displayText = strings[LocalizedStringKey.GENDER_FEMALE],
            )
            GenderType.OTHER -> Gender(
                type = type,
                value = "other",
                displayText = strings[LocalizedStringKey.GENDER_OTHER],
            )
            GenderType.NON_BINARY -> Gender(
                type = type,
                value = "non-binary",
                displayText = strings[LocalizedStringKey.GENDER_NON_BINARY],
            )
            // Unlike the hyphenated values, this value contains spaces, and GetGenderTypeUseCase
            // matches it only in exactly that form.
            GenderType.PREFER_NOT_TO_ANSWER -> Gender(
                type = type,
                value = "prefer not to answer",
                displayText = strings[LocalizedStringKey.GENDER_PREFER_NOT_TO_ANSWER],
            )
            GenderType.TRANSGENDER_FEMALE -> Gender(
                type = type,
                value = "transgender-female",
                displayText = strings[LocalizedStringKey.GENDER_TRANSGENDER_FEMALE],
            )
            GenderType.TRANSGENDER_MALE -> Gender(
                type = type,
                value = "transgender-male",
                displayText = strings[LocalizedStringKey.GENDER_TRANSGENDER_MALE],
            )
        }
    }
}
