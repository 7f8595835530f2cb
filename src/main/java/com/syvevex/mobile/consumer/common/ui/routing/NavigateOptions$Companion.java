/*
 * Empty companion holder; NavigateOptions keeps one instance in its Companion field.
 */
package com.syvevex.mobile.consumer.common.ui.routing;

public final class NavigateOptions$Companion {
}
