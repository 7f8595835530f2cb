/*
 * Compose stores an instance as a restart scope's block, and each invoke reruns the chosen screen
 * composable with the stored model and action.
 */
package com.syvevex.games.android.ui.progress

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel
import okhttp3.Handshake
import org.slf4j.helpers.Util

// Restart block that recomposes the progress screen (classId 0) or the benchmarks screen.
class ProgressScreenLambda1(
    model: ProgressViewModel,
    action: Function1<*, *>,
    flags: Int,
    classId: Int,
) : Function2<ComposerImpl, Int, Unit> {
    @JvmField
    val classId: Int = classId

    @JvmField
    val model: ProgressViewModel = model

    @JvmField
    val action: Function1<*, *> = action

    /**
     * The changed argument is not read in either branch.
     */
    override fun invoke(impl: ComposerImpl, changed: Int) {
        when (this.classId) {
            0 -> {
                // The flags come from the constant 1 rather than the changed argument, so the
                // rerun is forced and does not skip on unchanged inputs.
                val updateChangedFlags = Updater.updateChangedFlags(1)
                Util.ProgressScreen(this.model, this.action, impl, updateChangedFlags)
            }
            else -> {
                val updateChangedFlags = Updater.updateChangedFlags(1)
                Handshake.Companion.BenchmarksScreen(this.model, this.action, impl, updateChangedFlags)
            }
        }
    }
}
