// Stand-in for the Amplitude Experiment Android SDK (com.amplitude:experiment-android-client),
// which the registry here does not serve: the client with the one member the app calls, clear().
package com.amplitude.experiment

interface ExperimentClient {
    /** Drops every cached variant. */
    fun clear()
}

/** Holds the variants in memory; nothing here fetches them from a server. */
class DefaultExperimentClient(val apiKey: String, val config: ExperimentConfig) : ExperimentClient {
    val variants = LinkedHashMap<String, String>()

    override fun clear() {
        synchronized(variants) { variants.clear() }
    }
}
