package com.syvevex.mobile.consumer.common.network

import com.syvevex.mobile.consumer.common.CloudTools
import com.syvevex.mobile.consumer.common.manager.AuthManager
import com.syvevex.mobile.consumer.common.network.serializers.MainSiteApi
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.AndroidClientEngine
import io.ktor.client.engine.android.AndroidEngineConfig
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import org.koin.core.qualifier.named
import org.koin.dsl.module

val apiModule = module {
    single { CrossFitApi() }

    single { GamesApi() }

    single { MainSiteApi() }

    single<io.ktor.client.HttpClient>(named("KEY_BEARER_CLIENT")) {
        val authManager = get<AuthManager>()

        // The bearer client resolves the no-auth client by name, so both definitions must stay
        // registered under these exact qualifiers.
        val engine = get<HttpClient>(named("KEY_NOAUTH_CLIENT"))

        // Tools will contain the exception reporter
        val tools = get<CloudTools>()

        HttpClient(AndroidClientEngine(AndroidEngineConfig())) {
            install(Auth) {
                bearer {
                    loadTokens {
                        // Only the access token is supplied; the refresh token is always empty.
                        BearerTokens(authManager.getToken(), "")
                    }

                    // Refresh rereads the token from AuthManager rather than calling a refresh
                    // endpoint, so a 401 only recovers if AuthManager already holds a newer token.
                    refreshTokens {
                        // Update token
                        BearerTokens(authManager.getToken(), "")
                    }
                }
            }

            setupClient(engine, tools.errorLogger)
        }
    }

    single<io.ktor.client.HttpClient>(named("KEY_NOAUTH_CLIENT")) {
        // Tools will contain the exception reporter
        val tools = get<CloudTools>()

        HttpClient(AndroidClientEngine(AndroidEngineConfig())) {
            // No Auth plugin is installed, so requests from this client carry no bearer header.
            setupClient(errorLogger = tools.errorLogger)
        }
    }
}
