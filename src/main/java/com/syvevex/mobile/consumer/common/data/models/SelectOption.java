/*
 * A contract for a choice that has display text and an enabled flag.
 */
package com.syvevex.mobile.consumer.common.data.models;

public interface SelectOption {
    String getDisplay();

    boolean getEnabled();
}
