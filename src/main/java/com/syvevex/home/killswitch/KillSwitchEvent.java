/*
 * A single field-less refresh event under one abstract base class.
 */
package com.syvevex.home.killswitch;

public abstract class KillSwitchEvent {

    /**
     * Events
     */
    public static final class RefreshStatus extends KillSwitchEvent {}
}
