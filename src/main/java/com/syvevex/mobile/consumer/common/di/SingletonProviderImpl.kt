/*
 * Creates each key-value repository, plain and encrypted, on first request and caches it in the
 * provider. Both getters run on an IO dispatcher view limited to one task at a time, so check,
 * build and store never overlap. Later callers get the cached object.
 */
package com.syvevex.mobile.consumer.common.di

import com.syvevex.mobile.consumer.common.DispatcherProviderImpl
import com.syvevex.mobile.consumer.common.data.repositories.EncryptedKeyValueRepositoryImpl
import com.syvevex.mobile.consumer.common.delegates.SettingsDelegate
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class SingletonProviderImpl(settingsDelegate: SettingsDelegate) : SingletonProvider, KoinComponent {
    /**
     * Null until the first build succeeds; if a builder throws, this stays null and the next call
     * tries again.
     */
    private var encryptedKeyValueRepository: EncryptedKeyValueRepositoryImpl? = null

    private var regularKeyValueRepository: com.syvevex.mobile.consumer.common.data.repositories.KeyValueRepository? = null

    private val buildRegularKeyValueRepository: suspend () -> com.syvevex.mobile.consumer.common.data.repositories.KeyValueRepository = {
        com.syvevex.mobile.consumer.common.data.repositories.KeyValueRepositoryImpl(settingsDelegate.unencrypted)
    }

    /**
     * The encrypted build suspends inside the shared limited context, so it also delays any
     * regular-repository request made meanwhile.
     */
    private val buildEncryptedKeyValueRepository: suspend () -> EncryptedKeyValueRepositoryImpl = {
        EncryptedKeyValueRepositoryImpl(settingsDelegate.getEncryptedSettings())
    }

    private val dispatchers: DispatcherProviderImpl by inject()

    // Single-threaded context so each repository is created only once
    private val limitedContext = dispatchers.io.limitedParallelism(1)

    override suspend fun getEncryptedKeyValueRepository(): EncryptedKeyValueRepositoryImpl = withContext(limitedContext) {
        encryptedKeyValueRepository ?: buildEncryptedKeyValueRepository().also {
            encryptedKeyValueRepository = it
        }
    }

    override suspend fun getRegularKeyValueRepository(): com.syvevex.mobile.consumer.common.data.repositories.KeyValueRepository = withContext(limitedContext) {
        regularKeyValueRepository ?: buildRegularKeyValueRepository().also {
            regularKeyValueRepository = it
        }
    }

    /**
     * Koin must be started before the companion is first used. Building the instance resolves
     * SettingsDelegate, and through it SharedPreferences, as well as the dispatcher provider.
     */
    companion object : KoinComponent {
        private val settingsDelegate by inject<SettingsDelegate>()

        val instance = SingletonProviderImpl(settingsDelegate)
    }
}
