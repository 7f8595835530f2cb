package com.syvevex.mobile.consumer.common.network.api

import android.content.Context
import android.content.SharedPreferences
import com.syvevex.mobile.consumer.common.CloudTools
import com.syvevex.mobile.consumer.common.ErrorLogger
import com.syvevex.mobile.consumer.common.NativeEventBridge
import com.syvevex.mobile.consumer.common.data.models.Environment
import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository
import com.syvevex.mobile.consumer.common.delegates.SettingsDelegate
import com.syvevex.mobile.consumer.common.network.HttpClientManager
import com.syvevex.mobile.consumer.common.network.httpEngine
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import io.ktor.client.HttpClient
import kotlinx.serialization.json.Json
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment

/**
 * Starts Koin with what the app registers for its API classes, pointed at the stand-in at [base]:
 * the named clients with the shared config, CloudTools, Json, the environment and strings; [extra]
 * adds more.
 */
fun startStandInKoin(base: String, vararg extra: Module) {
    // The environment is built once and shared by the repository registered below.
    val env = standInEnvironment(base)
    // Both clients use the same engine and shared configuration. They differ only in the
    // ignoreUnauthorizedCodes flag and take the error logger from CloudTools.
    fun client(ignoreUnauthorizedCodes: Boolean, errorLogger: ErrorLogger) =
        HttpClient(httpEngine) { with(HttpClientManager) { applySharedConfig(errorLogger, ignoreUnauthorizedCodes) } }
    startKoin {
        modules(listOf(module {
            single<Context> { RuntimeEnvironment.getApplication() }
            // The preferences file "net-test" keeps these tests' settings apart from the settings
            // tests' file.
            single<SharedPreferences> { get<Context>().getSharedPreferences("net-test", Context.MODE_PRIVATE) }
            single { SettingsDelegate() }
            single { Json { ignoreUnknownKeys = true } }
            single { NativeEventBridge() }
            single { CloudTools() }
            single { LocalizedString() }
            single<CommonEnvironmentRepository> { object : CommonEnvironmentRepository() { override fun getEnvironments() = listOf(env) } }
            // The no-auth client passes false for ignoreUnauthorizedCodes.
            single(named("KEY_NOAUTH_CLIENT")) { client(false, get<CloudTools>().errorLogger) }
            // The bearer client passes true for ignoreUnauthorizedCodes.
            single(named("KEY_BEARER_CLIENT")) { client(true, get<CloudTools>().errorLogger) }
        }) + extra)
    }
}

/** An environment whose domains all point at the stand-in at [base]. */
fun standInEnvironment(base: String) = Environment(
    name = "Stand-in", apiDomain = base, clientId = "games-android", authorizeCallback = "syvevexgames://authorize",
    cmsDomain = "$base/cms", gamesDomain = "$base/games", ssoDomain = "$base/sso", draftModeEnabled = false,
    mobileS3Path = "$base/mobile", deleteAccount = "$base/sso/delete-account", mainSiteDomain = "$base/main", mobileShare = "$base/share"
)
