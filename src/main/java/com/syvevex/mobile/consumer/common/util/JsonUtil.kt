/*
 * Provides one shared Json setup that tolerates unknown keys and invalid values and writes default
 * fields.
 */
package com.syvevex.mobile.consumer.common.util

import kotlinx.serialization.json.Json

abstract class JsonUtil {
    companion object {
        val json: Json = Json {
            coerceInputValues = true
            ignoreUnknownKeys = true
            encodeDefaults = true
        }
    }
}
