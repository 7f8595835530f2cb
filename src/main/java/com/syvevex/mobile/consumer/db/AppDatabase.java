package com.syvevex.mobile.consumer.db;

import app.cash.sqldelight.Transacter;

/**
 * Database contract; transaction support comes from the SQLDelight Transacter it extends, and it
 * declares nothing of its own.
 */
public interface AppDatabase extends Transacter {
    /**
     * Interface field, so it is implicitly static and final and every reference shares the single
     * companion instance.
     */
    AppDatabase$Companion Companion = AppDatabase$Companion.$$INSTANCE;
}
