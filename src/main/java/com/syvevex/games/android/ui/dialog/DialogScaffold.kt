package com.syvevex.games.android.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.LocalDialogShowBackArrow
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.routing.BaseRouter
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import org.koin.compose.koinInject
import kotlin.math.roundToInt

/**
 * The frame of one dialog: it fills the screen over what is under it and, when
 * [allowSwipeToCancel], follows a downward drag and closes the top dialog once dragged past a
 * threshold. It tells the dialog's header whether to show its back arrow: only while a screen
 * stands under the dialog to go back to (the active router's history is not empty).
 */
@Composable
fun DialogScaffold(allowSwipeToCancel: Boolean, content: @Composable () -> Unit) {
    val router = koinInject<RouterManager>()
    val dialogViewModel = koinInject<DialogViewModel>()
    // Starts true, so the arrow shows until a history change is reported.
    val showBackArrow = remember { mutableStateOf(true) }

    // Registered under "DialogScaffold" on every router, so a change of the active tab is seen too;
    // the remover takes it off when the dialog leaves.
    DisposableEffect(Unit) {
        router.registerListenerForAllRouters("DialogScaffold", object : BaseRouter.Listener {
            override fun onHistoryChanged(history: List<Route>) {
                showBackArrow.value = history.isNotEmpty()
            }
        })
        // Returned as the effect's dispose result; the listener is removed by the same id it was
        // registered with.
        RouterListenerRemover(router, RouterListenerRemoveId.DialogScaffold)
    }

    val offsetY = remember { mutableStateOf(0f) }
    // 120dp in pixels, e.g. 360px at density 3.
    val threshold = with(LocalDensity.current) { 120.dp.toPx() }
    val swipeModifier = if (allowSwipeToCancel) {
        Modifier.draggable(
            orientation = Orientation.Vertical,
            state = rememberDraggableState { delta -> offsetY.value = (offsetY.value + delta).coerceAtLeast(0f) },
            onDragStopped = {
                if (offsetY.value > threshold) {
                    // Only a drag released past the threshold closes the dialog. Either way the
                    // offset snaps back to zero.
                    dialogViewModel.removeTopDialog()
                }
                offsetY.value = 0f
            },
        )
    } else {
        Modifier
    }

    CompositionLocalProvider(LocalDialogShowBackArrow provides showBackArrow.value) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .offset { IntOffset(0, offsetY.value.roundToInt()) }
                .then(swipeModifier)
                .background(colorResource(R.color.white)),
        ) {
            content()
        }
    }
}
