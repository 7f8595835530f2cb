package com.syvevex.mobile.consumer.db;

import app.cash.sqldelight.Transacter;
import app.cash.sqldelight.db.QueryResult;
import app.cash.sqldelight.db.SqlSchema;

import com.syvevex.mobile.consumer.tables.CompetitionQueries;
import com.syvevex.mobile.consumer.tables.UserAthleteFollowingsQueries;

import kotlin.Unit;

/**
 * Database contract; transaction support comes from the SQLDelight Transacter it extends, and it
 * gives one query object per table.
 */
public interface AppDatabase extends Transacter {
    /**
     * Interface field, so it is implicitly static and final and every reference shares the single
     * companion instance.
     */
    AppDatabase$Companion Companion = AppDatabase$Companion.$$INSTANCE;

    /**
     * Creates both tables on a new database file.
     */
    SqlSchema<QueryResult.Value<Unit>> Schema = AppDatabaseSchema.INSTANCE;

    CompetitionQueries getCompetitionQueries();

    UserAthleteFollowingsQueries getUserAthleteFollowingsQueries();
}
