/*
 * Adds one lazy-list item that holds a 12 dp vertical gap, for use inside a LazyColumn builder.
 */
package com.syvevex.games.android.ui.main_site.workout

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.unit.dp

import com.syvevex.games.android.ui.shared.VerticalSpacer

val savedWorkoutSpacer: LazyListScope.() -> Unit = {
  item {
    VerticalSpacer(12.dp)
  }
}
