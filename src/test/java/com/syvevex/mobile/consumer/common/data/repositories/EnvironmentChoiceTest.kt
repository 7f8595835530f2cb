/*
 * Starts a minimal Koin graph with the application context, its package-named preferences, the
 * settings delegate, a lenient Json, the Android environment repository and the environments use
 * case. Each test reads or stores the environment name under KEY_ENV_NAME and checks what both the
 * use case and newly built repositories report as active. The tests show the asset's order
 * ("Local", then "Local draft") and that an absent or unknown stored name falls back to the first
 * entry, which the Get call then stores.
 */
package com.syvevex.mobile.consumer.common.data.repositories

import android.content.Context
import android.content.SharedPreferences
import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository.Companion.KEY_ENV_NAME
import com.syvevex.mobile.consumer.common.delegates.SettingsDelegate
import com.syvevex.mobile.consumer.common.domain.EnvironmentsUseCase
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The active environment comes from the stored name, else the first entry of the environments.json
 * asset; a choice made through the use case is stored and seen by the shared repository.
 */
@RunWith(RobolectricTestRunner::class)
class EnvironmentChoiceTest {
    @Before
    fun startKoinWithAppGraph() {
        startKoin {
            modules(module {
                single<Context> { RuntimeEnvironment.getApplication() }
                // Preferences file named after the package, in private mode.
                single<SharedPreferences> { get<Context>().getSharedPreferences(get<Context>().packageName, Context.MODE_PRIVATE) }
                single { SettingsDelegate() }
                single { Json { ignoreUnknownKeys = true } }
                single<CommonEnvironmentRepository> { AndroidEnvironmentRepository() }
                factory { EnvironmentsUseCase() }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    /**
     * Resolved on each read, so it always uses the Koin started for the current test.
     */
    private val prefs get() = GlobalContext.get().get<SharedPreferences>()

    /**
     * Invokes the use case with Param.Get; the cast fails if another result comes back.
     */
    private fun get() = GlobalContext.get().get<EnvironmentsUseCase>()(EnvironmentsUseCase.Param.Get) as EnvironmentsUseCase.Result.Get

    @Test
    fun absentOrUnknownStoredNameFallsBackToFirstEnvironment() {
        val result = get()
        assertEquals(listOf("Local", "Local draft"), result.list.map { it.name })
        assertEquals("http://127.0.0.1:8089", result.active.apiDomain)
        // Nothing was stored before, so the fallback "Local" has been written by the Get call
        // above.
        assertEquals("Local", prefs.getString(KEY_ENV_NAME, null))

        // commit writes at once, so the repository built next sees "gone".
        prefs.edit().putString(KEY_ENV_NAME, "gone").commit()
        // An unknown name falls back to the first entry, as an absent one does.
        assertEquals("Local", AndroidEnvironmentRepository().getCurrentEnvironment().name)
    }

    @Test
    fun storedNameChoosesItsEnvironment() {
        prefs.edit().putString(KEY_ENV_NAME, "Local draft").commit()
        assertEquals("http://localhost:8089", get().active.apiDomain)
    }

    @Test
    fun setThroughUseCaseMovesSharedRepositoryAndIsStored() {
        val useCase = GlobalContext.get().get<EnvironmentsUseCase>()
        // The list's last entry is "Local draft", as the first test shows.
        useCase(EnvironmentsUseCase.Param.Set(get().list.last()))

        // Both the shared singleton and a newly built repository report the choice, so it was
        // stored, not only held in memory.
        assertEquals("Local draft", GlobalContext.get().get<CommonEnvironmentRepository>().getCurrentEnvironment().name)
        assertEquals("Local draft", AndroidEnvironmentRepository().getCurrentEnvironment().name)
    }
}
