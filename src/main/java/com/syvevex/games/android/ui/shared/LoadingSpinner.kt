package com.syvevex.games.android.ui.shared

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The spinner shown while something loads; drawn only while [isVisible] is true. */
@Composable
fun LoadingSpinner(isVisible: Boolean = true, modifier: Modifier = Modifier) {
    // While hidden nothing is composed, so the spinner and its modifier take no space.
    if (isVisible) {
        CircularProgressIndicator(modifier)
    }
}
