// Stand-in for the Amplitude Experiment Android SDK (com.amplitude:experiment-android-client),
// which the registry here does not serve. Only the members the app calls: Experiment.initialize,
// ExperimentConfig and ExperimentClient.clear. The client keeps its variants in memory and asks
// no server.
package com.amplitude.experiment

import android.app.Application

object Experiment {
    private val instances = HashMap<String, ExperimentClient>()

    /**
     * One client per deployment key: a second call with the same key returns the first client and
     * its config is not applied.
     */
    @JvmStatic
    fun initialize(application: Application, apiKey: String, config: ExperimentConfig): ExperimentClient =
        synchronized(instances) { instances.getOrPut(apiKey) { DefaultExperimentClient(apiKey, config) } }
}
