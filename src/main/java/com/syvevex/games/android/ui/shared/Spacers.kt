package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Empty space of [height] between items of a column. */
@Composable
fun VerticalSpacer(height: Dp, modifier: Modifier = Modifier) {
    // The height is chained onto the caller's modifier, so callers can still add their own
    // modifiers to the gap.
    Spacer(modifier.height(height))
}

/** Empty space of [width] between items of a row. */
@Composable
fun HorizontalSpacer(width: Dp, modifier: Modifier = Modifier) {
    Spacer(modifier.width(width))
}
