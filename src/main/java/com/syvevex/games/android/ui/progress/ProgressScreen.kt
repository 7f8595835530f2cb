package com.syvevex.games.android.ui.progress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import com.syvevex.games.android.ui.shared.ModalHeader
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel

/**
 * The PROGRESS tab: the signed-in athlete's benchmarks. Entering it tracks the tab; leaving it
 * cancels the view model's running work.
 */
@Composable
fun ProgressScreen(viewModel: ProgressViewModel, onViewCreated: (ProgressViewModel) -> Unit) {
    // Keyed on Unit, so the tab event and the cleanup run once per entry into and exit from
    // composition, not on each recomposition.
    DisposableEffect(Unit) {
        viewModel.trackEvent(AnalyticsUtil.buildTab(AnalyticsConstants.Tab.PROGRESS))
        onDispose {
            viewModel.cleanup()
        }
    }
    // The caller decides how the view model starts; the modal below passes initialize.
    BenchmarksScreen(viewModel, onViewCreated)
}

/**
 * The benchmarks as a dialog, opened to edit the scores from the athlete profile settings; the
 * close icon calls [onDismiss].
 */
@Composable
fun BenchmarksModal(viewModel: ProgressViewModel, onDismiss: () -> Unit) {
    val colors = LocalColors.current
    DisposableEffect(Unit) {
        // Tracked as a screen with no extra detail, unlike the tab event above.
        viewModel.trackEvent(AnalyticsUtil.buildScreen(AnalyticsConstants.Screen.BENCHMARKS_SCREEN, null))
        onDispose {
            viewModel.cleanup()
        }
    }
    Column(modifier = Modifier.fillMaxSize().background(colors.white)) {
        ModalHeader("", onDismiss)
        // The modal has no caller hook of its own, so it starts the view model through initialize
        // when the benchmarks appear.
        BenchmarksScreen(viewModel) { it.initialize() }
    }
}
