/*
 * Lets shared code publish BridgeEvents to platform listeners.
 */
package com.syvevex.mobile.consumer.common

import com.syvevex.mobile.consumer.common.data.models.CommonSharedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class NativeEventBridge {
    val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default + Dispatchers.Main.immediate)

    /**
     * With no replay or buffer, emit suspends until every subscriber takes the event, and an event
     * posted with no subscriber is dropped.
     */
    private val _eventBus = MutableSharedFlow<BridgeEvent>()

    val eventBus = CommonSharedFlow(_eventBus)

    fun postEvent(event: BridgeEvent) {
        // Launching keeps postEvent non-suspending for callers.
        scope.launch {
            _eventBus.emit(event)
        }
    }
}
