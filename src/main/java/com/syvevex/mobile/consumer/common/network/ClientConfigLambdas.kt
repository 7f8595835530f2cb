/*
 * Holds the configuration blocks for Ktor's timeout, logging and content-negotiation plugins and
 * for kotlinx JSON builders in one Function1 class, where the constructor's classId picks which
 * block invoke runs.
 */
package com.syvevex.mobile.consumer.common.network

import android.util.Log
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlin.jvm.internal.Lambda

// Configuration blocks for the HTTP client plugins and JSON, chosen by classId
internal class ClientConfigLambdas(private val classId: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * p1 must be the config type for this classId, or the cast throws ClassCastException; a
     * classId outside 1 to 5 fails through error.
     */
    override fun invoke(p1: Any?): Any? {
    return when (classId) {
        // Sets connect, socket and whole-request timeouts to 30,000 ms (30 seconds) each.
        1 -> {
          ((p1 as io.ktor.client.plugins.HttpTimeout.HttpTimeoutCapabilityConfiguration).also { it.connectTimeoutMillis = 30_000L }.also { it.socketTimeoutMillis = 30_000L }).also { it.requestTimeoutMillis = 30_000L }
          Unit
        }
        2 -> {
          ((p1 as io.ktor.client.plugins.logging.Logging.Config).also {
              // Writes every line to logcat under the tag "HttpClient". LogLevel.ALL logs headers
              // too, so the sanitizer masks Authorization.
              it.logger = object : Logger {
                  override fun log(message: String) {
                      Log.d("HttpClient", message)
                  }
              }
          }).also { it.level = LogLevel.ALL }.also { it.sanitizeHeader { header -> header == HttpHeaders.Authorization } }
          Unit
        }
        3 -> {
          ((p1 as kotlinx.serialization.json.JsonBuilder).also { it.encodeDefaults = true }).also { it.ignoreUnknownKeys = true }
          Unit
        }
        // Builds its own Json rather than editing a passed builder, as branches 3 and 5 do.
        4 -> {
          (p1 as io.ktor.client.plugins.contentnegotiation.ContentNegotiation.Config).json(Json {
                        encodeDefaults = true
                        ignoreUnknownKeys = true
                    })
          Unit
        }
        5 -> {
          ((p1 as kotlinx.serialization.json.JsonBuilder).also { it.ignoreUnknownKeys = true }).also { it.encodeDefaults = true }
          Unit
        }
        else -> error("")
    }
    }
}
