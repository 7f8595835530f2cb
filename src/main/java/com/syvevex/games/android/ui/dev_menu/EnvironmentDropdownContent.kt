/*
 * Fills a dropdown menu with one item per environment, in list order. Clicking an item passes that
 * environment to onSelected and then sets the shared expanded state to false.
 */
package com.syvevex.games.android.ui.dev_menu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.syvevex.mobile.consumer.common.data.models.Environment

internal class EnvironmentDropdownContent(
  private val items: List<Environment>,
  private val onSelected: (Environment) -> Unit,
  private val expanded: MutableState<Boolean>
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    // An empty environment list gives a menu with no items, and the order of items follows the
    // list.
    for (environment in items) {
      // The callback runs first and the menu state second, matching the competition dropdown.
      DropdownMenuItem(onClick = {
        // Picking an entry also closes the menu
        onSelected(environment)
        expanded.value = false
      }) {
        // The label shows the environment's name.
        Text(text = environment.name)
      }
    }
  }
}
