/*
 * Two field-less event types under one abstract base; each instance equals only itself.
 */
package com.syvevex.home.account;

public abstract class AccountEvent {

    /**
     * Events
     */
    public static final class LoadAccountEvent extends AccountEvent {}
    public static final class LogoutAccountEvent extends AccountEvent {}
}
