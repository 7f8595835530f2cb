/*
 * Maps each modal route to the composable the sheet shows and writes it into the layout's content
 * holder; CFModalListener calls this before showing the sheet.
 */
package com.syvevex.games.android.ui.components

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import com.syvevex.mobile.consumer.common.managers.ModalRoute

// Puts the route's content into the sheet; schedule details also get a fresh sheet state.
@OptIn(ExperimentalMaterialApi::class)
internal fun handleRoute(
    manager: CFModalManager,
    density: Density,
    bottomSheetContentDelegate: MutableState<@Composable () -> Unit>,
    modalBottomSheetStateDelegate: MutableState<ModalBottomSheetState>,
    route: ModalRoute
) {
    when (route) {
        is ModalRoute.ScheduleDetail -> {
            // Each lambda captures its route, so the sheet renders that route's data until new
            // content replaces it.
            bottomSheetContentDelegate.value = { ScheduleDetailModal(route) }
            // The new state starts Hidden, so the show that follows animates it open; the other
            // routes keep the current state instance.
            modalBottomSheetStateDelegate.value = defaultModalBottomSheetState(manager, isSkipHalfExpanded = false, density = density)
        }
        is ModalRoute.OpenDropdown -> bottomSheetContentDelegate.value = { OpenDropdown(manager, route) }
        is ModalRoute.StageDropdown -> bottomSheetContentDelegate.value = { StageDropdown(manager, route) }
        is ModalRoute.ScoreInfo -> bottomSheetContentDelegate.value = { ScoreInfo(manager, route) }
        is ModalRoute.ScoreNote -> bottomSheetContentDelegate.value = { ScoreNote(manager, route) }
    }
}
