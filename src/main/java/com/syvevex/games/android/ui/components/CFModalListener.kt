/*
 * Bridges CFModalManager calls to the Compose state owned by CFModalLayout. Each method either
 * writes into the shared MutableState holders or runs the show and hide lambdas, and the layout
 * recomposes from those holders.
 */
package com.syvevex.games.android.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import com.syvevex.mobile.consumer.common.managers.CFModalLayoutListener
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import com.syvevex.mobile.consumer.common.managers.ModalRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

@OptIn(ExperimentalMaterialApi::class)
class CFModalListener(
    val showSheet: () -> Job,
    val modalBottomSheetStateDelegate: MutableState<ModalBottomSheetState>,
    val hideSheet: () -> Job,
    val scope: CoroutineScope,
    val manager: CFModalManager,
    val density: Density,
    val bottomSheetContentDelegate: MutableState<@Composable () -> Unit>,
    val sheetShapeDelegate: MutableState<RoundedCornerShape>
) : CFModalLayoutListener {

    // The shape and content are set before the sheet is shown, so it opens already holding them.
    override fun updateAndShow(shape: RoundedCornerShape, route: ModalRoute?) {
        sheetShapeDelegate.value = shape
        // A null route changes only the shape, so whatever content is already in the holder is
        // shown.
        if (route != null) {
            handleRoute(manager, density, bottomSheetContentDelegate, modalBottomSheetStateDelegate, route)
        }
        // The returned Job is not kept, so the call returns without waiting for the animation.
        showSheet()
    }

    override fun hideSheet() {
        // Runs the constructor lambda, which shares this override's name.
        hideSheet.invoke()
    }

    // Once hidden, the sheet drops its content and goes back to the default shape.
    override fun dispose() {
        bottomSheetContentDelegate.value = ComposableSingletonsCFModalLayout.emptyContent
        // The sheet state holder is left as is.
        sheetShapeDelegate.value = defaultModalShape
    }
}
