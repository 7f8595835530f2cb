package com.syvevex.games.android.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import com.syvevex.games.android.ui.competitions.schedule.CompetitionsScheduleDetailModal
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import com.syvevex.mobile.consumer.common.managers.ModalRoute
import org.koin.compose.koinInject

/**
 * A schedule item's detail in the sheet. Its view model is initialized with the item when the
 * sheet content appears and listens for reminder changes until the content goes away.
 */
@Composable
internal fun ScheduleDetailModal(route: ModalRoute.ScheduleDetail) {
    val manager = koinInject<CFModalManager>()
    val viewModel = route.viewModel
    // Keyed on the view model: a new one is initialized and listens again, after the old one stops
    // listening.
    DisposableEffect(viewModel) {
        route.initialize(viewModel)
        viewModel.listenForReminderUpdates()
        onDispose {
            viewModel.stopListeningForReminderUpdates()
        }
    }
    // Closing the detail dismisses the sheet through the modal manager.
    CompetitionsScheduleDetailModal(route.stageViewModel, viewModel) { manager.dismiss() }
}
