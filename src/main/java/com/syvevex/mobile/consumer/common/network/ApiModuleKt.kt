package com.syvevex.mobile.consumer.common.network

import com.syvevex.mobile.consumer.common.CloudTools
import com.syvevex.mobile.consumer.common.manager.AuthManager
import com.syvevex.mobile.consumer.common.network.api.AffiliatesApi
import com.syvevex.mobile.consumer.common.network.api.BrazeApi
import com.syvevex.mobile.consumer.common.network.api.CrossFitApi
import com.syvevex.mobile.consumer.common.network.api.GamesApi
import com.syvevex.mobile.consumer.common.network.api.MainSiteApi
import com.syvevex.mobile.consumer.common.network.features.OAuth2Feature
import io.ktor.client.HttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module

val apiModule = module {
    // The API classes read their clients from Koin by name on each call.
    single { CrossFitApi() }

    single { GamesApi() }

    single { MainSiteApi() }

    single { AffiliatesApi() }

    single { BrazeApi() }

    single<io.ktor.client.HttpClient>(named("KEY_BEARER_CLIENT")) {
        val authManager = get<AuthManager>()

        // The bearer client resolves the no-auth client by name, so both definitions must stay
        // registered under these exact qualifiers.
        val noAuthClient = get<HttpClient>(named("KEY_NOAUTH_CLIENT"))

        // Tools will contain the exception reporter
        val tools = get<CloudTools>()

        HttpClient(httpEngine) {
            // Sends the access token and, on a 401, refreshes it at the token endpoint through
            // AuthManager and sends the request again.
            install(OAuth2Feature) {
                client = noAuthClient
                this.authManager = authManager
            }

            with(HttpClientManager) { applySharedConfig(tools.errorLogger, true) }
        }
    }

    single<io.ktor.client.HttpClient>(named("KEY_NOAUTH_CLIENT")) {
        // Tools will contain the exception reporter
        val tools = get<CloudTools>()

        HttpClient(httpEngine) {
            // No OAuth2Feature is installed, so requests from this client carry no bearer header.
            with(HttpClientManager) { applySharedConfig(tools.errorLogger, false) }
        }
    }

    // For links whose target is read from the "location" header.
    single<io.ktor.client.HttpClient>(named("KEY_NO_REDIRECT_CLIENT")) {
        val tools = get<CloudTools>()

        HttpClient(httpEngine) {
            with(HttpClientManager) { applySharedConfig(tools.errorLogger, false) }
            followRedirects = false
        }
    }
}
