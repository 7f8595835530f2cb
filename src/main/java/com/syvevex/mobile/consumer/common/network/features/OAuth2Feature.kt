package com.syvevex.mobile.consumer.common.network.features

import coil.request.RequestService
import com.syvevex.mobile.consumer.BuildConfig
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.request.HttpSendPipeline
import io.ktor.util.AttributeKey

class OAuth2Feature {
    // Config
    lateinit var config: RequestService

    // Implementation
    companion object Feature : HttpClientPlugin<OAuth2Feature, OAuth2Feature> {
        override val key = AttributeKey<OAuth2Feature>("OAuth2Feature")

        override fun prepare(block: OAuth2Feature.() -> Unit): OAuth2Feature {
            return OAuth2Feature().apply(block)
        }

        override fun install(
            feature: OAuth2Feature,
            scope: HttpClient
        ) {
            // Runs in the State phase on every request this client sends, so each outgoing call
            // carries the header without per-request code.
            scope.sendPipeline.intercept(HttpSendPipeline.State) {
                // Attach the API version header before sending the request
                val clientVersion = BuildConfig.apiVersion

                // set replaces any x-api-version a caller already added, so the build's value
                // always wins.
                context.headers {
                    set("x-api-version", clientVersion)
                }

                // Hands the request on; without this the pipeline stops here.
                proceed()
            }
        }
    }
}
