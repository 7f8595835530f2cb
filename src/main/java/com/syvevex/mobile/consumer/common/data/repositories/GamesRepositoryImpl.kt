package com.syvevex.mobile.consumer.common.data.repositories

import com.syvevex.mobile.consumer.common.delegates.SettingsDelegate
import com.syvevex.mobile.consumer.common.network.api.GamesApi
import com.syvevex.mobile.consumer.db.AppDatabase
import kotlinx.serialization.json.Json
import org.koin.core.component.inject

/**
 * inject() is a KoinComponent extension, so GamesRepository must extend KoinComponent for these
 * delegates to compile.
 */
class GamesRepositoryImpl: GamesRepository {
    // Dependencies resolved lazily from the root Koin scope
    private val settings: SettingsDelegate by inject()
    private val api: GamesApi by inject()
    private val db: AppDatabase by inject()
    /**
     * This Json comes from Koin, not KeyValueRepository.json, so its settings may differ.
     */
    private val json: Json by inject()

    companion object
}
