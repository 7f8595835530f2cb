/*
 * Keeps track of the active environment. Its name is persisted under KEY_ENV_NAME in unencrypted
 * settings, and the chosen Environment is cached in env, so after the first lookup
 * getCurrentEnvironment returns the cached value. Subclasses only supply the list through
 * getEnvironments.
 */
package com.syvevex.mobile.consumer.common.data.repositories

import com.syvevex.mobile.consumer.common.data.models.Environment
import com.syvevex.mobile.consumer.common.delegates.SettingsDelegate
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class CommonEnvironmentRepository : KoinComponent {
    private var env: Environment? = null
    protected val json: Json by inject()
    private val settingsDelegate: SettingsDelegate by inject()
    private val settings = settingsDelegate.unencrypted

    abstract fun getEnvironments(): List<Environment>

    // Falls back to the first environment when no name matches.
    fun getAndSetEnvironment(name: String): Environment {
        val environments = getEnvironments()
        // An empty list makes first() throw NoSuchElementException.
        val environment = environments.firstOrNull { it.name == name } ?: environments.first()
        env = environment
        settings.putString(KEY_ENV_NAME, environment.name)
        return environment
    }

    fun getCurrentEnvironment(): Environment {
        // With nothing stored, the name "prod" is looked up; the stored name is read even when env
        // is already cached.
        val environmentName = settings.getStringOrNull(KEY_ENV_NAME) ?: "prod"
        return try {
            env ?: getAndSetEnvironment(environmentName)
        } catch (e: Exception) {
            getAndSetEnvironment(environmentName)
        }
    }

    companion object {
        const val KEY_ENV_NAME = "KEY_ENV_NAME"
    }
}
