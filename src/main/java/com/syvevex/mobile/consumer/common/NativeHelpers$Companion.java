/*
 * An empty companion type that carries no state or behavior.
 */
package com.syvevex.mobile.consumer.common;

public final class NativeHelpers$Companion {
}
