/*
 * Applies a competition choice to the view model: stores it in _activeCompetition, copies it into
 * the view state and then recomputes the submit state.
 */
package com.syvevex.games.android.ui.dev_menu

import com.syvevex.mobile.consumer.common.ui.dev_menu.DevMenuViewModel
import com.syvevex.mobile.consumer.tables.Competition

internal class DevMenuCompetitionSelected(
  private val model: DevMenuViewModel
) : Function1<Competition?, Unit> {
  override operator fun invoke(competition: Competition?) {
    // A null competition clears the active choice in both places.
    model._activeCompetition.value = competition
    model.updateViewState { it.copy(activeCompetition = competition) }
    model.updateSubmitState()
  }
}
