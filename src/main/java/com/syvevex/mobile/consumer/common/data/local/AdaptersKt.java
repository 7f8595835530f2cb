/*
 * Exposes the DateTimeAdapter singleton as a SQLDelight column adapter that maps DateTime values
 * to stored strings.
 */
package com.syvevex.mobile.consumer.common.data.local;

import app.cash.sqldelight.ColumnAdapter;

import korlibs.time.DateTime;

public abstract class AdaptersKt {
    public static final ColumnAdapter<DateTime, String> dateTimeAdapter;

    static {
        dateTimeAdapter = DateTimeAdapter.INSTANCE;
    }
}
