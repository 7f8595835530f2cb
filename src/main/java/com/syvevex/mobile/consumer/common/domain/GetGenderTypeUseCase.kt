/*
 * Turns a stored gender string back into its GenderType, reversing the value strings that
 * GetGenderUseCase assigns.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.GenderType
import java.util.Locale

class GetGenderTypeUseCase {
    class Param {
        data class FullName(val name: String?)
    }

    companion object {
        @JvmStatic
        operator fun invoke(name: GetGenderTypeUseCase.Param.FullName): GenderType? {
            // The match ignores case because of lowercasing with Locale.ROOT, so "Non-Binary"
            // gives NON_BINARY. A null name, an unlisted word or text with extra spaces gives
            // null.
            return when (name.name?.lowercase(Locale.ROOT)) {
                "female" -> GenderType.FEMALE
                "male" -> GenderType.MALE
                "transgender-female" -> GenderType.TRANSGENDER_FEMALE
                "non-binary" -> GenderType.NON_BINARY
                "transgender-male" -> GenderType.TRANSGENDER_MALE
                "other" -> GenderType.OTHER
                "prefer not to answer" -> GenderType.PREFER_NOT_TO_ANSWER
                else -> null
            }
        }
    }
}
