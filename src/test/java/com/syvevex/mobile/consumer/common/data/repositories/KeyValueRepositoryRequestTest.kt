/*
 * Stores a serialized LoggerData list in SharedPreferences-backed settings under
 * "KEY_REQUEST_ARRAY" and reads it back through KeyValueRepositoryImpl.getRequest. It also shows
 * that an entry which does not decode yields null.
 */
package com.syvevex.mobile.consumer.common.data.repositories

import android.content.Context
import com.russhwolf.settings.SharedPreferencesSettings
import com.syvevex.mobile.consumer.common.DispatcherProviderImpl
import com.syvevex.mobile.core.network.LoggerData
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KeyValueRepositoryRequestTest {
    @Before
    fun start() {
        // Koin holds only a DispatcherProviderImpl for the repository under test, and stop()
        // clears it after each test.
        startKoin { modules(module { single { DispatcherProviderImpl() } }) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun storedRequestListReadsBackAndAnUnreadableOneIsNull() = runBlocking {
        val settings = SharedPreferencesSettings(
            RuntimeEnvironment.getApplication().getSharedPreferences("key_value", Context.MODE_PRIVATE)
        )
        val repository = KeyValueRepositoryImpl(settings)
        val requests = listOf(
            LoggerData("warn", "2024-05-01T10:00:00+0000", "4.2.3", "device-1", "sync failed", Pair("params", "platform=android;"))
        )

        // The list is written with KeyValueRepository's own json and the LoggerData list
        // serializer, so the round trip uses the same format the repository reads.
        settings.putString("KEY_REQUEST_ARRAY", KeyValueRepository.json.encodeToString(ListSerializer(LoggerData.serializer()), requests))
        assertEquals(requests, repository.getRequest())

        // This array holds an object with only "severity", which does not decode as a LoggerData.
        settings.putString("KEY_REQUEST_ARRAY", "[{\"severity\":\"warn\"}]")
        // In that case getRequest returns null and does not throw.
        assertNull(repository.getRequest())
    }
}
