package com.syvevex.mobile.consumer.common.domain

class GetGenderTypeUseCase {
    class Param {
        /**
         * The name is nullable, so a missing full name can still be wrapped.
         */
        data class FullName(val name: String?)
    }
}
