package com.syvevex.mobile.consumer.common

import com.syvevex.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Every definition of the modules the app starts can be built from what those modules hold. */
@RunWith(RobolectricTestRunner::class)
class AppModulesTest {
    /**
     * Port 0 takes any free port.
     */
    private val server = StubServer(0)

    @Before
    fun start() = startAppKoin(server.start().baseUrl)

    @After
    fun stop() = stopAppKoin(server)

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyRegisteredDefinitionResolves() {
        val koin = GlobalContext.get()
        // A definition bound to several types sits under several keys, so distinct resolves it
        // once.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        val failures = definitions.mapNotNull { d ->
            runCatching { koin.get<Any>(d.primaryType, d.qualifier) }.exceptionOrNull()?.let { "$d: $it" }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
