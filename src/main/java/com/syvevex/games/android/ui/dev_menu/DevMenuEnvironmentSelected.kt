/*
 * Records the chosen environment as selectedEnvironment in the view state, then recomputes the
 * submit state after that update.
 */
package com.syvevex.games.android.ui.dev_menu

import com.syvevex.mobile.consumer.common.data.models.Environment
import com.syvevex.mobile.consumer.common.ui.dev_menu.DevMenuViewModel

internal class DevMenuEnvironmentSelected(
  private val model: DevMenuViewModel
) : Function1<Environment, Unit> {
  override operator fun invoke(env: Environment) {
    model.updateViewState { it.copy(selectedEnvironment = env) }
    model.updateSubmitState()
  }
}
