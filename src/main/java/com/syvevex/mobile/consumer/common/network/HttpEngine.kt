package com.syvevex.mobile.consumer.common.network

import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.android.Android
import io.ktor.client.engine.android.AndroidEngineConfig

/**
 * The engine the app's HttpClients are built on (Android's HttpURLConnection); each client made
 * with it gets its own engine.
 */
val httpEngine: HttpClientEngineFactory<AndroidEngineConfig> = Android
