package com.syvevex.mobile.consumer.common.network.api

import android.content.Context
import android.content.SharedPreferences
import com.syvevex.mobile.consumer.common.CloudTools
import com.syvevex.mobile.consumer.common.NativeEventBridge
import com.syvevex.mobile.consumer.common.data.models.ApiError
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.Environment
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository
import com.syvevex.mobile.consumer.common.delegates.SettingsDelegate
import com.syvevex.mobile.consumer.common.network.HttpClientManager
import com.syvevex.mobile.consumer.common.network.httpEngine
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.tables.Competition
import com.syvevex.stubs.StubServer
import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's API classes against the stand-in server, with Koin holding what the app registers for
 * them: the named clients with the shared config, CloudTools, Json, the environment and strings.
 */
@RunWith(RobolectricTestRunner::class)
class GamesApiStandInTest {
    private val server = StubServer(0)

    @Before
    fun start() {
        val base = server.start().baseUrl
        val env = Environment(
            name = "Stand-in", apiDomain = base, clientId = "games-android", authorizeCallback = "syvevexgames://authorize",
            cmsDomain = "$base/cms", gamesDomain = "$base/games", ssoDomain = "$base/sso", draftModeEnabled = false,
            mobileS3Path = "$base/mobile", deleteAccount = "$base/sso/delete-account", mainSiteDomain = "$base/main", mobileShare = "$base/share"
        )
        fun client(ignoreUnauthorizedCodes: Boolean, errorLogger: com.syvevex.mobile.consumer.common.ErrorLogger) =
            HttpClient(httpEngine) { with(HttpClientManager) { applySharedConfig(errorLogger, ignoreUnauthorizedCodes) } }
        startKoin {
            modules(module {
                single<Context> { RuntimeEnvironment.getApplication() }
                single<SharedPreferences> { get<Context>().getSharedPreferences("net-test", Context.MODE_PRIVATE) }
                single { SettingsDelegate() }
                single { Json { ignoreUnknownKeys = true } }
                single { NativeEventBridge() }
                single { CloudTools() }
                single { LocalizedString() }
                single<CommonEnvironmentRepository> { object : CommonEnvironmentRepository() { override fun getEnvironments() = listOf(env) } }
                single(named("KEY_NOAUTH_CLIENT")) { client(false, get<CloudTools>().errorLogger) }
                single(named("KEY_BEARER_CLIENT")) { client(true, get<CloudTools>().errorLogger) }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    private val open2025 = Competition(
        "open2025", "102", null, "The 2025 Open", "open", 2025, true, "open", null, null, null, null,
        null, null, null, "1", null, false, null, null, null, null
    )

    @Test
    fun leaderboardPageForTheChosenDivisionComesBackWithItsRanks() = runBlocking {
        val filters = mapOf("division_by_gender" to GamesFilter(value = "2", display = "Women"))
        val board = (GamesApi().getCompetitionLeaderboard(2, open2025, filters) as Either.Left).value

        assertEquals(2, board.pagination.currentPage)
        assertEquals(listOf("6" to "Tove Brightwater", "7" to "Mara Quillfeather"), board.rows.map { it.overallRank to it.competitorName })
        // A workout without a valid score is pending.
        assertEquals(listOf(false, false, true), board.rows[1].scores.map { it.isPending })
    }

    @Test
    fun errorAnswerComesBackAsApiErrorWithItsCodeAndBody() = runBlocking {
        val error = (GamesApi().getAthlete("99999") as Either.Right).value as ApiError

        assertEquals(404, error.code)
        // The stand-in's error body has no "description", so the whole body is the message.
        assertEquals("""{"error":404,"message":"no athlete 99999"}""", error.message)
    }
}
