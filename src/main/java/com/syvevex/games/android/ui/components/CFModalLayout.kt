/*
 * Hosts a Material modal bottom sheet whose content, shape and sheet state live in remembered
 * MutableState holders, and hands those holders to a CFModalListener registered with the
 * CFModalManager while the layout is composed. The manager drives the sheet through the listener,
 * which writes new values into the holders and launches show or hide on the coroutine scope, while
 * ModalBottomSheetLayout reads the holders and recomposes. The route composables below render
 * dropdown and score sheets and close them through the manager, and a confirmed move to Hidden
 * reports back through manager.dispose.
 */
package com.syvevex.games.android.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.competitions.schedule.ProfileSelectOptionSheet
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.LeaderboardJumpItem
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import com.syvevex.mobile.consumer.common.managers.ModalRoute
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Zero corner radius gives a square-cornered sheet; this is the starting shape and the one the
 * listener's dispose restores.
 */
val defaultModalShape: RoundedCornerShape = RoundedCornerShape(0.dp)

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CFModalLayout(
    manager: CFModalManager,
    content: @Composable () -> Unit
) {
    // The scope is tied to this composition, so show and hide jobs launched on it are cancelled if
    // the layout leaves the tree.
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current

    // Starts as an empty lambda, so the sheet draws nothing until a route sets content.
    val bottomSheetContentDelegate = remember { mutableStateOf<@Composable () -> Unit>( {} ) }
    val (bottomSheetContent, _) = bottomSheetContentDelegate

    // MODAL BOTTOMSHEET STATE AND EFFECTS
    val modalBottomSheetStateDelegate = remember { mutableStateOf(defaultModalBottomSheetState(manager, isSkipHalfExpanded = false, density = density)) }
    // The state sits in a MutableState so handleRoute can swap in a fresh instance, and because
    // the destructured read happens during composition, a swap recomposes the layout with the new
    // state.
    val (modalBottomSheetState, _) = modalBottomSheetStateDelegate

    // Reads the holder's value when the coroutine runs, not the value destructured above, so a
    // state swapped in just before this call is the one that animates.
    val showSheet: () -> Job = {
        coroutineScope.launch {
            modalBottomSheetStateDelegate.value.show()
        }
    }

    val hideSheet: () -> Job = {
        coroutineScope.launch {
            modalBottomSheetStateDelegate.value.hide()
        }
    }

    // MODAL BOTTOMSHEET SHAPE
    val sheetShapeDelegate = remember { mutableStateOf(defaultModalShape) }
    val (sheetShape, _) = sheetShapeDelegate

    // remember has no keys, so the listener and the density, manager and lambdas it captures are
    // fixed at first composition.
    val listener = remember {
        CFModalListener(
            showSheet = showSheet,
            hideSheet = hideSheet,
            modalBottomSheetStateDelegate = modalBottomSheetStateDelegate,
            scope = coroutineScope,
            manager = manager,
            density = density,
            bottomSheetContentDelegate = bottomSheetContentDelegate,
            sheetShapeDelegate = sheetShapeDelegate
        )
    }

    // Keyed on Unit, so the listener is added once on entering composition and removed on leaving;
    // a different manager passed later is not registered.
    DisposableEffect(Unit) { manager.addListener(listener)
        onDispose { manager.removeListener(listener) }
    }

    // MODAL BOTTOMSHEET
    ModalBottomSheetLayout(
        sheetState = modalBottomSheetState,
        sheetShape = sheetShape,
        sheetContent = { bottomSheetContent() },
        content = content
    )

}

/**
 * A plain constructor rather than remember, so handleRoute can build a state outside composition;
 * confirmValueChange always returns true, so no change is vetoed, and a change to Hidden first
 * calls manager.dispose.
 */
@OptIn(ExperimentalMaterialApi::class)
fun defaultModalBottomSheetState(
    manager: CFModalManager,
    isSkipHalfExpanded: Boolean = false,
    density: Density
): ModalBottomSheetState {
    return ModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        density = density,
        confirmValueChange = {
            if (it == ModalBottomSheetValue.Hidden) manager.dispose()
            true
        },
        animationSpec = ModalBottomSheetDefaults.AnimationSpec,
        isSkipHalfExpanded = isSkipHalfExpanded
    )
}


/**
 * Composable counterpart of defaultModalBottomSheetState with the same Hidden start and
 * dispose-on-hide rule.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberDefaultModalBottomSheetState(
    manager: CFModalManager,
    isSkipHalfExpanded: Boolean = false
): ModalBottomSheetState {
    return rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            if (it == ModalBottomSheetValue.Hidden) manager.dispose()
            true
        },
        skipHalfExpanded = isSkipHalfExpanded
    )
}

/**
 * Closing or choosing here disposes the manager rather than only hiding the sheet.
 */
@Composable
fun OpenDropdown(manager: CFModalManager, dropdown: ModalRoute.OpenDropdown) {
    val strings = LocalStrings.current
    Column {
        // onDisplay gives an empty label for a null item.
        ProfileSelectOptionSheet(
            title = strings.get(LocalizedStringKey.LEADERBOARDS_OPEN_LEADERBOARD_VIEWS).uppercase(),
            items = dropdown.jumpItems,
            selected = dropdown.selectedJumpItem,
            onOptionSelected = { selectJumpItem(manager, dropdown, it) },
            onClickClose = manager::dispose,
            onDisplay = { it?.let { item -> labelAction(strings, item) }.orEmpty() }
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ButtonView(
                text = strings.get(LocalizedStringKey.GENERAL_CUSTOM_LEADERBOARD),
                style = ButtonStyle.Secondary.Black(),
                size = ButtonSize.Small,
                leadingIcon = painterResource(R.drawable.ic_add),
                onClick = dropdown.onCreateCustomLeaderboardClicked,
                fillWidth = false
            )
            VerticalSpacer(15.dp)
        }
    }
}

/**
 * Unlike OpenDropdown, both closing and choosing only call manager.hideSheet.
 */
@Composable
fun StageDropdown(manager: CFModalManager, dropdown: ModalRoute.StageDropdown) {
    val strings = LocalStrings.current
    // The test tag is exposed as a resource id so UI automation outside Compose can find the
    // sheet.
    Box(
        modifier = Modifier
            .testTag("stageDropdown")
            .semantics { testTagsAsResourceId = true }
    ) {
        ProfileSelectOptionSheet(
            title = strings.get(LocalizedStringKey.STAGE).uppercase(),
            items = dropdown.stages,
            selected = dropdown.selected,
            onOptionSelected = { selectStage(dropdown, manager, it) },
            onClickClose = manager::hideSheet,
            onDisplay = { it?.let(::stageName).orEmpty() }
        )
    }
}

/**
 * Default items use the localized overall label; affiliate and custom leaderboard items show their
 * own name.
 */
private fun labelAction(strings: LocalizedString, item: LeaderboardJumpItem): String = when (item) {
    is LeaderboardJumpItem.Filterable.Default -> strings.get(LocalizedStringKey.GENERAL_OVERALL)
    is LeaderboardJumpItem.Filterable.Affiliate -> item.item.name
    is LeaderboardJumpItem.CustomLeaderboard -> item.item.name
}

private fun selectJumpItem(manager: CFModalManager, dropdown: ModalRoute.OpenDropdown, item: LeaderboardJumpItem) {
    // Disposing first means the callback runs after the manager is told the sheet is done.
    manager.dispose()
    dropdown.onJumpItemSelected(item)
}

private fun stageName(stage: Stage): String = stage.name

private fun selectStage(dropdown: ModalRoute.StageDropdown, manager: CFModalManager, stage: Stage) {
    // The callback runs before the sheet hides, the reverse of selectJumpItem.
    dropdown.onStageDropdownItemSelected(stage)
    manager.hideSheet()
}

/**
 * Unpacks the route's fields into the matching modal.
 */
@Composable
fun ScoreInfo(manager: CFModalManager, scoreInfo: ModalRoute.ScoreInfo) {
    ScoreInfoModal(
        manager = manager,
        title = scoreInfo.title,
        statuses = scoreInfo.statuses
    )
}

@Composable
fun ScoreNote(manager: CFModalManager, scoreNote: ModalRoute.ScoreNote) {
    ScoreSubmissionNoteModel(
        manager = manager,
        subtitle = scoreNote.subtitle,
        message = scoreNote.message
    )
}
