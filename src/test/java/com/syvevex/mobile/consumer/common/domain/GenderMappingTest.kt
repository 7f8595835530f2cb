/*
 * Checks the two-way mapping between stored gender names and GenderType. GetGenderTypeUseCase
 * turns a name into a type, and GetGenderUseCase lists the genders and gives each one's display
 * text.
 */
package com.syvevex.mobile.consumer.common.domain

import android.content.Context
import com.syvevex.mobile.consumer.common.data.models.GenderType
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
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
class GenderMappingTest {
    @Before
    fun startKoinWithStrings() {
        // Koin holds the application Context and a LocalizedString for the use cases under test.
        startKoin { modules(module { single<Context> { RuntimeEnvironment.getApplication() }; single { LocalizedString() } }) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun storedNameMapsToTypeAndBackForEveryGender() {
        assertEquals(GenderType.PREFER_NOT_TO_ANSWER, GetGenderTypeUseCase(GetGenderTypeUseCase.Param.FullName("Prefer Not To Answer")))
        // An unknown name gives null rather than a default type, and so does a null name on the
        // next line.
        assertNull(GetGenderTypeUseCase(GetGenderTypeUseCase.Param.FullName("unknown")))
        assertNull(GetGenderTypeUseCase(GetGenderTypeUseCase.Param.FullName(null)))
        // Every gender that GetGenderUseCase lists must map back from its value to its own type.
        for (gender in GetGenderUseCase()) {
            assertEquals(gender.type, GetGenderTypeUseCase(GetGenderTypeUseCase.Param.FullName(gender.value)))
        }
        assertEquals("Transgender male", GetGenderUseCase(GenderType.TRANSGENDER_MALE).displayText)
    }
}
