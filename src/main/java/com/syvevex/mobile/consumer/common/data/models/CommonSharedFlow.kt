package com.syvevex.mobile.consumer.common.data.models

import kotlinx.coroutines.flow.SharedFlow

/**
 * A SharedFlow handed to the platform code as it is.
 */
class CommonSharedFlow<T>(private val flow: SharedFlow<T>) : SharedFlow<T> by flow
