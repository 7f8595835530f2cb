/*
 * A shared instance of a member-less class, created when the class loads and exposed by
 * AppDatabase as Companion.
 */
package com.syvevex.mobile.consumer.db;

public final class AppDatabase$Companion {
    public static final AppDatabase$Companion $$INSTANCE = new AppDatabase$Companion();
}
