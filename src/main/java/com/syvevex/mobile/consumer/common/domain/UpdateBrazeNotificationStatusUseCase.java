/*
 * Forwards notification subscription changes to the native side as events on the
 * NativeEventBridge, which is resolved lazily from Koin.
 */
package com.syvevex.mobile.consumer.common.domain;

import com.syvevex.mobile.consumer.common.BridgeEvent;
import com.syvevex.mobile.consumer.common.NativeEventBridge;
import com.syvevex.mobile.consumer.common.data.models.AttributeStatusPair;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.java.KoinJavaComponent;

public final class UpdateBrazeNotificationStatusUseCase extends UseCase {
    /**
     * The bridge is looked up on the first update call, not when the use case is built. Each call
     * posts one UpdateCustomAttribute event carrying the pair's id and subscribed flag.
     */
    public final Lazy eventBridge$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> KoinJavaComponent.get(NativeEventBridge.class));

    public UpdateBrazeNotificationStatusUseCase() {
        super();
    }

    /**
     * Sets the notification attribute on the push side to the pair's subscription status.
     */
    public final void updateBrazePushNotificationSubscription(AttributeStatusPair attributeStatusPair) {
        ((NativeEventBridge)this.eventBridge$delegate.getValue()).postEvent(
                new BridgeEvent.UpdateCustomAttribute(attributeStatusPair.getId(), attributeStatusPair.isSubscribed()));
    }
}
