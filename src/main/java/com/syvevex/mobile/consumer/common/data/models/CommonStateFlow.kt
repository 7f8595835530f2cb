package com.syvevex.mobile.consumer.common.data.models

import kotlinx.coroutines.flow.StateFlow

/**
 * A read-only view of a view model's state that screens collect; origin is the flow it reads.
 */
class CommonStateFlow<T>(val origin: StateFlow<T>) : StateFlow<T> by origin

/**
 * Wraps without copying: value always reads the origin's current value.
 */
fun <T> StateFlow<T>.toCommonStateFlow(): CommonStateFlow<T> = CommonStateFlow(this)
