/*
 * Stores a no-argument close callback and a change mask so that, when a composer is supplied, it
 * calls exactly one of seventeen composables again with the same callback. classId is fixed at
 * construction, so one instance always re-invokes the same target. Every branch derives its mask
 * the same way, by setting the lowest bit and passing it through Updater.updateChangedFlags. It
 * then calls the target with the mask, the composer and the callback, in that order.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.core.app.NavUtils
import androidx.tracing.Trace
import coil.size.Dimension
import coil.util.DrawableUtils
import coil.util._Bitmaps
import coil.util._FileSystems
import com.syvevex.games.android.ui.games.workouts.ErrorScreen
import com.syvevex.games.android.ui.progress.benchmark.BenchmarkLearnMoreModal
import com.syvevex.games.android.ui.settings.components.InfoIcon
import io.ktor.util.Header
import kotlin.jvm.internal.Lambda

// classId selects which composable this shared recomposition lambda re-invokes
class BenchmarksHeaderContent(
    private val onCloseModal: () -> Unit, private val changed: Int,
    private val classId: Int,
) : Lambda(2), Function2<ComposerImpl, Int, Unit> {
    /**
     * The result depends only on classId, changed and onCloseModal, all captured at construction,
     * plus the composer passed in; nothing is returned.
     */
    override fun invoke(composer: ComposerImpl, value: Int) {
        // Values 0 to 15 each map to one composable; any other value, such as 16 or -1, falls
        // through to the final branch.
        when (classId) {
            0 -> {
                // Example: a stored mask of 6 becomes 7 here, while an odd mask such as 3 is left
                // as 3 before the update call.
                val changedFlags = Updater.updateChangedFlags(changed or 1)
                Header(changedFlags, composer, onCloseModal)
            }

            1 -> {
                val changedFlags = Updater.updateChangedFlags(changed or 1)
                NavUtils.ReplyBtn(changedFlags, composer, onCloseModal)
            }

            2 -> {
                val changedFlags = Updater.updateChangedFlags(changed or 1)
                ErrorScreen(changedFlags, composer, onCloseModal)
            }

            3 -> {
                val changedFlags = Updater.updateChangedFlags(changed or 1)
                Trace.ViewProfileButton(changedFlags, composer, onCloseModal)
            }

            4 -> {
                val changedFlags = Updater.updateChangedFlags(changed or 1)
                _FileSystems.BenchmarkDay(changedFlags, composer, onCloseModal)
            }

            5 -> {
                val changedFlags = Updater.updateChangedFlags(changed or 1)
                _FileSystems.DefaultReactBtn(changedFlags, composer, onCloseModal)
            }

            6 -> {
                val changedFlags = Updater.updateChangedFlags(changed or 1)
                _FileSystems.ShareIcon(changedFlags, composer, onCloseModal)
            }

            7 -> {
                val changedFlags = Updater.updateChangedFlags(changed or 1)
                DrawableUtils.CloseIcon(changedFlags, composer, onCloseModal)
            }

            8 -> {
                val changedFlags = Updater.updateChangedFlags(changed or 1)
                NavUtils.Header(changedFlags, composer, onCloseModal)
            }

            9 -> {
                val changedFlags = Updater.updateChangedFlags(changed or 1)
                BenchmarkLearnMoreModal(changedFlags, composer, onCloseModal)
            }

            10 -> {
                val changedFlags = Updater.updateChangedFlags(changed or 1)
                // EditIcon and Declined are called without a qualifier and no import names them,
                // so they resolve from this package.
                EditIcon(changedFlags, composer, onCloseModal)
            }

            11 -> {
                val changedFlags = Updater.updateChangedFlags(changed or 1)
                Declined(changedFlags, composer, onCloseModal)
            }

            12 -> {
                val changedFlags = Updater.updateChangedFlags(changed or 1)
                // Dimension, _FileSystems and NavUtils each supply more than one target in this
                // switch, and classId is the only thing that tells those targets apart.
                Dimension.Header(changedFlags, composer, onCloseModal)
            }

            13 -> {
                val changedFlags = Updater.updateChangedFlags(changed or 1)
                Dimension.SaveImageButton(changedFlags, composer, onCloseModal)
            }

            14 -> {
                val changedFlags = Updater.updateChangedFlags(changed or 1)
                InfoIcon(changedFlags, composer, onCloseModal)
            }

            15 -> {
                val changedFlags = Updater.updateChangedFlags(changed or 1)
                _Bitmaps.LevelsInfoDetail(changedFlags, composer, onCloseModal)
            }

            else -> {
                // Every classId outside 0 to 15 reaches this branch, so a mistyped id calls
                // SaveErrorAlert rather than throwing.
                val changedFlags = Updater.updateChangedFlags(changed or 1)
                NavUtils.SaveErrorAlert(changedFlags, composer, onCloseModal)
            }
        }
    }
}
