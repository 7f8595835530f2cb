/*
 * Fills a dropdown menu with one item per competition, in list order. Clicking an item passes that
 * competition to onSelected and then sets the shared expanded state to false.
 */
package com.syvevex.games.android.ui.dev_menu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.syvevex.mobile.consumer.tables.Competition

internal class CompetitionDropdownContent(
  private val items: List<Competition>,
  private val onSelected: (Competition) -> Unit,
  private val expanded: MutableState<Boolean>
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    // An empty list gives a menu with no items.
    for (competition in items) {
      // onSelected runs before expanded is cleared, so the handler is called while the menu is
      // still marked open.
      DropdownMenuItem(onClick = {
        // Picking an entry also closes the menu
        onSelected(competition)
        expanded.value = false
      }) {
        Text(text = competition.name)
      }
    }
  }
}
