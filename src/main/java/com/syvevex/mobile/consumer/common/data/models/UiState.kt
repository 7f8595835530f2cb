/*
 * Models a screen's load state as Error, Loading or Success, with untyped payloads.
 */
package com.syvevex.mobile.consumer.common.data.models

sealed class UiState {
    data class Error(val error: Any) : UiState()

    /**
     * This is not a data class, so two separate Loading instances never compare equal.
     */
    class Loading : UiState()

    data class Success(val result: Any) : UiState()
}
