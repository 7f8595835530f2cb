package com.syvevex.mobile.consumer.common.data.local;

import android.content.Context;

import app.cash.sqldelight.db.SqlDriver;
import app.cash.sqldelight.driver.android.AndroidSqliteDriver;

import com.syvevex.mobile.consumer.db.AppDatabase;

/**
 * Holds a context and opens the app's database file on it.
 */
public final class DriverFactory {
    public final Context context;

    public DriverFactory(Context context) {
        this.context = context;
    }

    /**
     * Opens (and on first use creates, through AppDatabase.Schema) the database file AppDatabase.db.
     */
    public SqlDriver createDriver() {
        return new AndroidSqliteDriver(AppDatabase.Schema, context, "AppDatabase.db");
    }
}
