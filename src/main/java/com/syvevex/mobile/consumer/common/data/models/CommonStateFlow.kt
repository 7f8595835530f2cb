package com.syvevex.mobile.consumer.common.data.models

import kotlinx.coroutines.flow.StateFlow

/**
 * A read-only view of a view model's state that screens collect.
 */
class CommonStateFlow<T>(private val flow: StateFlow<T>) : StateFlow<T> by flow

fun <T> StateFlow<T>.toCommonStateFlow(): CommonStateFlow<T> = CommonStateFlow(this)
