/*
 * Captures the main, default and IO dispatchers from Dispatchers once, in the constructor. Only
 * the default dispatcher has a getter; the other two are read through public fields.
 */
package com.syvevex.mobile.consumer.common;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Provides the main, default and IO coroutine dispatchers.
 */
public final class DispatcherProviderImpl {
    public final MainCoroutineDispatcher main;
    /**
     * The field is named default_ because default is a Java keyword; getDefault returns it.
     */
    public final CoroutineDispatcher default_;
    public final CoroutineDispatcher io;

    public DispatcherProviderImpl() {
        this.main = Dispatchers.getMain();
        this.default_ = Dispatchers.getDefault();
        this.io = Dispatchers.getIO();
    }

    public CoroutineDispatcher getDefault() {
        return default_;
    }
}
