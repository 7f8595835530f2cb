/*
 * Disposer returned by the progress screen's disposable effect. When the effect leaves
 * composition, dispose calls cleanup on the stored view model, and both branches do the same, so
 * classId does not change the outcome.
 */
package com.syvevex.games.android.ui.progress

import androidx.compose.runtime.DisposableEffectResult
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel

class ProgressScreenOnDispose(vm: ProgressViewModel, classId: Int) : DisposableEffectResult {
    @JvmField
    val classId: Int = classId

    @JvmField
    val vm: ProgressViewModel = vm

    override fun dispose() {
        val i = this.classId
        val progressViewModel = this.vm
        when (i) {
            0 -> {
                progressViewModel.cleanup()
                return
            }
            else -> {
                progressViewModel.cleanup()
                return
            }
        }
    }
}
