/*
 * Turns on testTagsAsResourceId for a semantics receiver, so UI tests can find test tags as
 * resource ids.
 */
package com.syvevex.games.android.ui.home

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

class HomeScreenContentSemantics : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    receiver.testTagsAsResourceId = true
  }
}
