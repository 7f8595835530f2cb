package com.syvevex.games.android.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Holds the layout's sheet actions and the mutable states for content, sheet state and shape, so
 * code outside the composable can change what the sheet shows.
 */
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
)
