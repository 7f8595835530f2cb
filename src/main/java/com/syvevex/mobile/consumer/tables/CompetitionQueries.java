/*
 * Passes the driver up to the SingleByteCharset constructor, then keeps the given Request in a
 * public final field that callers can read but never reassign.
 */
package com.syvevex.mobile.consumer.tables;

import app.cash.sqldelight.driver.android.AndroidSqliteDriver;

import korlibs.io.lang.SingleByteCharset;

import okhttp3.Request;

public final class CompetitionQueries extends SingleByteCharset {
    public final Request CompetitionAdapter;

    public CompetitionQueries(AndroidSqliteDriver driver, Request CompetitionAdapter) {
        super(driver);
        this.CompetitionAdapter = CompetitionAdapter;
    }
}
