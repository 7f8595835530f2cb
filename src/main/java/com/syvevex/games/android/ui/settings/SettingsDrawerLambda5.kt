/*
 * Keeps every argument of one Content call so that Compose can call Content again with the same
 * values. When invoked with a Composer, it passes the seven captured values and that composer on
 * to Content.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.User

/** Restarts [Content] with the captured arguments. */
class SettingsDrawerLambda5(
    val user: User,
    val athlete: CompetitionAthlete,
    val list: List<Any?>,
    val scrollState: ScrollState,
    val function1: Function1<Any?, Unit>,
    val function0: Function0<Unit>,
    val function2: Function2<Any?, Any?, Unit>,
    @Suppress("UNUSED_PARAMETER") changedFlags: Int
) : (Composer, Int) -> Unit {

    /**
     * The incoming changed value is not used. The flags come from updateChangedFlags(1) alone.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val updatedFlags = updateChangedFlags(1)
        Content(user, athlete, list, scrollState, function1, function0, function2, composer, updatedFlags)
    }
}
