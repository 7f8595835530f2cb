/*
 * Stores each new text as userIdUpdateText in the view state, then recomputes the submit state.
 */
package com.syvevex.games.android.ui.dev_menu

import com.syvevex.mobile.consumer.common.ui.dev_menu.DevMenuViewModel

internal class DevMenuTextChanged(
  private val model: DevMenuViewModel
) : Function1<String, Unit> {
  override operator fun invoke(text: String) {
    model.updateViewState { it.copy(userIdUpdateText = text) }
    model.updateSubmitState()
  }
}
