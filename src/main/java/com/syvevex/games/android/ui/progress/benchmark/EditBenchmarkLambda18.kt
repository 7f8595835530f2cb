/*
 * Adapts a one-argument callback chosen by classId: 0 reads the argument as a Boolean switch, and
 * any other value treats it as a TextContextMenuSession.
 */
package com.syvevex.games.android.ui.progress.benchmark

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession

class EditBenchmarkLambda18 (
    private val textContextMenuSessionAction: () -> Unit,
    private val returnBlock: (() -> Any?)?,
    private val classId: Int,
) : (Any?) -> Unit {
    override fun invoke(texContextMenuSession: Any?) {
        when (classId) {
            0 -> if (texContextMenuSession as Boolean) textContextMenuSessionAction() else returnBlock!!.invoke()
            else -> (texContextMenuSession as TextContextMenuSession).let {
                textContextMenuSessionAction()
                // With no returnBlock the session always closes; otherwise it closes only when the
                // block returns true.
                if (returnBlock?.let { block -> block() as Boolean } ?: true) it.close()
            }
        }
    }
}
