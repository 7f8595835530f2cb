package com.syvevex.mobile.consumer.common.network.features

import com.syvevex.mobile.consumer.BuildConfig
import com.syvevex.mobile.consumer.common.manager.AuthManager
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.plugin
import io.ktor.client.request.HttpSendPipeline
import io.ktor.client.request.headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.util.AttributeKey

class OAuth2Feature {
    // Config
    /**
     * The client without this feature, the one token requests go through, so a refresh never
     * passes back through this feature.
     */
    lateinit var client: HttpClient

    /**
     * Holds the stored tokens and refreshes the access token at the token endpoint.
     */
    lateinit var authManager: AuthManager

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
                // Signed out, no token is stored and the request goes without one.
                val accessToken = feature.authManager.getToken()

                // set replaces any x-api-version a caller already added, so the build's value
                // always wins.
                context.headers {
                    set("x-api-version", clientVersion)
                    if (accessToken != null) set(HttpHeaders.Authorization, "Bearer $accessToken")
                }

                // Hands the request on; without this the pipeline stops here.
                proceed()
            }

            // A 401 means the access token has expired: it is refreshed once at the token endpoint
            // and the request is sent again with the new one. When no new token comes, the 401
            // goes on to the caller (AuthManager has then signed out if the refresh was refused).
            scope.plugin(HttpSend).intercept { request ->
                val call = execute(request)
                if (call.response.status != HttpStatusCode.Unauthorized) return@intercept call
                val accessToken = feature.authManager.refreshAccessToken() ?: return@intercept call
                request.headers[HttpHeaders.Authorization] = "Bearer $accessToken"
                execute(request)
            }
        }
    }
}
