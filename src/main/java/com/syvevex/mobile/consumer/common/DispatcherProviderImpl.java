package com.syvevex.mobile.consumer.common;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/**
 * Provides the main, default and IO coroutine dispatchers.
 */
public final class DispatcherProviderImpl {
    /**
     * Resolved once at construction; every later read of these fields returns the same
     * dispatchers.
     */
    public final HandlerContext main;
    public final DefaultScheduler default_;
    public final DefaultIoScheduler io;

    public DispatcherProviderImpl() {
        this.main = MainDispatcherLoader.dispatcher;
        this.default_ = Dispatchers.Default;
        this.io = DefaultIoScheduler.INSTANCE;
    }
}
