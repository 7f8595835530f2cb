package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Gender

/**
 * Every gender the profile offers, with its label, in the order of GenderType.
 */
class GetGenderListUseCase : UseCase() {
    /**
     * Built on every call; this class holds no state.
     */
    operator fun invoke(): List<Gender> = GetGenderUseCase()
}
