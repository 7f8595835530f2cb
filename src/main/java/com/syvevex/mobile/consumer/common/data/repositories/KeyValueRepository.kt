package com.syvevex.mobile.consumer.common.data.repositories

import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent

interface KeyValueRepository: KoinComponent {
    suspend fun clearRemovedData()

    companion object {
        // Unknown keys are skipped when decoding; default values are always written when encoding.
        val json = Json {
            encodeDefaults = true
            ignoreUnknownKeys = true
            prettyPrint = true
        }
    }
}
