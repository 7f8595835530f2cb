package com.syvevex.mobile.consumer.db.Common;

import app.cash.sqldelight.driver.android.AndroidSqliteDriver;

import com.syvevex.mobile.consumer.db.AppDatabase;
import com.syvevex.mobile.consumer.tables.CompetitionQueries;
import com.syvevex.mobile.consumer.tables.UserAthleteFollowingsQueries;

import korlibs.io.lang.SingleByteCharset;

import okhttp3.Request;

/**
 * Database implementation that passes the driver to its superclass and builds one query object per
 * table on that same driver.
 */
public final class AppDatabaseImpl extends SingleByteCharset implements AppDatabase {
    public final UserAthleteFollowingsQueries userAthleteFollowingsQueries;

    public final CompetitionQueries competitionQueries;

    /**
     * The Request argument is stored unchanged by CompetitionQueries as its CompetitionAdapter
     * field.
     */
    public AppDatabaseImpl(AndroidSqliteDriver driver, Request CompetitionAdapter) {
        // The superclass receives the driver before either query object is created.
        super(driver);
        // Both query objects get the same driver instance as the database itself.
        this.userAthleteFollowingsQueries = new UserAthleteFollowingsQueries(driver);
        this.competitionQueries = new CompetitionQueries(driver, CompetitionAdapter);
    }
}
