/*
 * Stores a subject, a Boolean and a changed value so that a later invoke with a composer can call
 * the same composable again with them. Both branches set bit 0 of the stored value before passing
 * it on, so changed = 2 arrives as 3. A subject of the wrong type for the classId fails its cast.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import coil.util.DrawableUtils
import com.syvevex.mobile.consumer.common.data.models.Score
import okhttp3.CertificatePinner

// classId 0 recomposes the dialog Header, otherwise a ScoreStatus.
class DialogScreenLayoutLambda2(
    val subject: Any?,
    val flag: Boolean,
    val changed: Int,
    val classId: Int
) : Function2<Any?, Any?, Unit> {

    override operator fun invoke(p1: Any?, p2: Any?) {
        when (classId) {
            0 -> {
                val state = subject as DialogScreenState
                val composer = p1 as ComposerImpl
                p2 as Int
                val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
                DrawableUtils.Header(state, flag, composer, updateChangedFlags)
            }
            else -> {
                val status = subject as Score.Status
                val composer = p1 as ComposerImpl
                p2 as Int
                val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
                CertificatePinner.Companion.ScoreStatus(status, flag, composer, updateChangedFlags)
            }
        }
    }
}
