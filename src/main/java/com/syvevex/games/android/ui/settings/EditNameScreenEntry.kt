/*
 * Picks which settings screen to compose for the given UserViewModel, by classId: 0 edit name, 1
 * account settings, 2 address autocomplete, 3 edit address.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.runtime.Composable

import com.syvevex.mobile.consumer.common.ui.user.UserViewModel

import korlibs.memory.EditNameScreen

@Composable
fun EditNameScreenEntry(
    model: UserViewModel,
    classId: Int,
) {
    when (classId) {
        0 -> {
            EditNameScreen(model)
        }
        1 -> {
            AccountSettingsScreen(model)
        }
        2 -> {
            AddressAutoCompleteScreen(model)
        }
        3 -> {
            EditAddressScreen(model)
        } else ->{
            // Any classId outside 0 to 3, negatives included, falls back to the athlete profile
            // editor.
            EditAthleteProfileScreen(model)
        }
    }
}
