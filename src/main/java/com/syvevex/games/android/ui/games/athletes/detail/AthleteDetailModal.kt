package com.syvevex.games.android.ui.games.athletes.detail

import androidx.compose.runtime.Composable
import com.syvevex.mobile.consumer.common.ui.games.athletes.detail.AthleteDetailViewModel
import org.koin.compose.koinInject

/**
 * The signed-in user's own athlete detail, shown as a dialog from the settings.
 */
@Composable
fun AthleteDetailModal() {
    val viewModel = koinInject<AthleteDetailViewModel>()
    // initializeMe is handed to the shared detail screen as its load step, so the screen shows the
    // signed-in user's own athlete.
    AthleteDetailScreen(viewModel) { viewModel.initializeMe() }
}
