// Stand-in for the Amplitude Experiment Android SDK (com.amplitude:experiment-android-client),
// which the registry here does not serve: the config fields the app sets.
package com.amplitude.experiment

data class ExperimentConfig(
    val serverUrl: String,
    val flagsServerUrl: String,
    val fetchTimeoutMillis: Long,
    val retryFetchOnFailure: Boolean,
    val automaticExposureTracking: Boolean,
    val fetchOnStart: Boolean,
    val flagConfigPollingIntervalMillis: Long,
)
