package com.syvevex.mobile.consumer;

/**
 * Build settings of the shared module, as its build would generate them.
 */
public final class BuildConfig {
    /** The API version sent as the x-api-version header. */
    public static final String apiVersion = "1";
}
