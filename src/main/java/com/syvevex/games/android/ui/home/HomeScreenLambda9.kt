/*
 * A composable callback holding one Long plus a classId that picks the target. It calls
 * HeaderBannerIcon for 0, CategoryItemTime for 1 and LiveComponent for any other value, each with
 * a fixed changed flag.
 */
package com.syvevex.games.android.ui.home

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import com.syvevex.games.android.ui.competitions.schedule.CategoryItemTime
import io.ktor.util.LiveComponent_rOJDEFc

/**
 * The changed parameter is not stored. Each branch builds its own flag value instead.
 */
class HomeScreenLambda9(changed: Int, val classId: Int, val arg0: Long) : Function2<Any?, Any?, Any> {
    override fun invoke(composer: Any?, changedArg: Any?): Any {
        val composerImpl = composer as ComposerImpl
        changedArg as Int
        when (classId) {
            0 -> {
                HeaderBannerIcon_ek8zF_U(arg0, composerImpl, Updater.updateChangedFlags(1))
                return Unit
            }
            1 -> {
                CategoryItemTime(arg0, composerImpl, Updater.updateChangedFlags(1))
                return Unit
            }
            else -> {
                // This branch passes 7 to updateChangedFlags, whereas the other two pass 1.
                LiveComponent_rOJDEFc(arg0, composerImpl, Updater.updateChangedFlags(7))
                return Unit
            }
        }
    }
}
