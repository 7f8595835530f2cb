/*
 * Ties the view model's loading to the effect's lifetime. Entering the effect calls initialize,
 * and disposing it cancels initializeJob.
 */
package com.syvevex.games.android.ui.dev_menu

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import com.syvevex.mobile.consumer.common.ui.dev_menu.DevMenuViewModel

internal class DevMenuEffect(
  private val model: DevMenuViewModel
) : Function1<DisposableEffectScope, DisposableEffectResult> {
  override operator fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
    // Cancels any running load and starts a new one
    model.initialize()
    return scope.onDispose {
      // The ?. skips cancellation when initializeJob is null.
      model.initializeJob?.cancel()
    }
  }
}
