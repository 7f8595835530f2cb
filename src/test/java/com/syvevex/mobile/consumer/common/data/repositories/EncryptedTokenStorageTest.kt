/*
 * Writes tokens through one repository and reads them back, then clears them, through other
 * instances.
 */
package com.syvevex.mobile.consumer.common.data.repositories

import com.syvevex.mobile.consumer.common.delegates.SettingsDelegate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Tokens written to the encrypted settings are read back by a fresh repository, and cleared together. */
@RunWith(RobolectricTestRunner::class)
class EncryptedTokenStorageTest {
    @Before
    fun start() = startSettingsKoin()

    @After
    fun stop() = stopKoin()

    /**
     * A new repository over newly fetched encrypted settings on each call, so values must come
     * from storage, not from one instance's memory.
     */
    private suspend fun fresh() = EncryptedKeyValueRepositoryImpl(SettingsDelegate().getEncryptedSettings())

    @Test
    fun tokensRoundTripThroughEncryptedSettingsAndClearTogether(): Unit = runBlocking {
        fresh().apply {
            setAccessToken("access-1")
            setRefreshToken("refresh-1")
        }
        val reread = fresh()
        assertEquals("access-1", reread.getAccessToken())
        assertEquals("refresh-1", reread.getRefreshToken())

        // Cleared through one instance and checked through a third, so the clear reaches storage.
        reread.clearTokens()
        fresh().apply {
            assertNull(getAccessToken())
            assertNull(getRefreshToken())
        }
    }
}
