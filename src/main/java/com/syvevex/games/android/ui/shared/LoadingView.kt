package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** A [LoadingSpinner] in the middle of all the space it is given. */
@Composable
fun LoadingView() {
    // The box fills all the space it gets, so the spinner sits in the middle of whatever the
    // caller gives it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        LoadingSpinner()
    }
}
