/*
 * Checks that LocalizedString reads string resources by key under Robolectric, using a Context
 * supplied through Koin.
 */
package com.syvevex.mobile.consumer.common.ui.localization

import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalizedStringTest {
    @Before
    fun startKoinWithContext() {
        // LocalizedString is created without arguments, so the only Context this test provides is
        // the Robolectric application, registered in Koin.
        startKoin { modules(module { single<Context> { RuntimeEnvironment.getApplication() } }) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun keyReadsTheStringNamedAfterItAndPluralWithoutResourceIsEmpty() {
        assertEquals("Follow", LocalizedString().get(LocalizedStringKey.GENERAL_FOLLOW))
        // The resource holds a placeholder, and format(2) fills it in to give "2 minutes ago".
        assertEquals("2 minutes ago", LocalizedString().get(LocalizedStringKey.PUBLISHED_MINUTES_AGO).format(2))
        // No key is read with getPlural, so no key has a plurals resource.
        assertEquals("", LocalizedString().getPlural(LocalizedStringKey.GENERAL_FOLLOW, 2))
    }
}
