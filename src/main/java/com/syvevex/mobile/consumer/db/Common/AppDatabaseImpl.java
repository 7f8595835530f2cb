/*
 * Implements AppDatabase over a single SqlDriver. The constructor hands that driver to
 * TransacterImpl and to both query objects, creating each query object exactly once. The getters
 * then return those same instances on every call, so all callers share one CompetitionQueries and
 * one UserAthleteFollowingsQueries.
 */
package com.syvevex.mobile.consumer.db.Common;

import app.cash.sqldelight.TransacterImpl;
import app.cash.sqldelight.db.SqlDriver;

import com.syvevex.mobile.consumer.db.AppDatabase;
import com.syvevex.mobile.consumer.tables.Competition;
import com.syvevex.mobile.consumer.tables.CompetitionQueries;
import com.syvevex.mobile.consumer.tables.UserAthleteFollowingsQueries;

public final class AppDatabaseImpl extends TransacterImpl implements AppDatabase {
    public final UserAthleteFollowingsQueries userAthleteFollowingsQueries;

    public final CompetitionQueries competitionQueries;

    /**
     * The Competition.Adapter argument is stored unchanged by CompetitionQueries as its
     * CompetitionAdapter field.
     */
    public AppDatabaseImpl(SqlDriver driver, Competition.Adapter CompetitionAdapter) {
        // The superclass constructor must run first, so transaction handling and both query
        // objects below share this one driver.
        super(driver);
        this.userAthleteFollowingsQueries = new UserAthleteFollowingsQueries(driver);
        this.competitionQueries = new CompetitionQueries(driver, CompetitionAdapter);
    }

    @Override
    public CompetitionQueries getCompetitionQueries() {
        return competitionQueries;
    }

    @Override
    public UserAthleteFollowingsQueries getUserAthleteFollowingsQueries() {
        return userAthleteFollowingsQueries;
    }
}
