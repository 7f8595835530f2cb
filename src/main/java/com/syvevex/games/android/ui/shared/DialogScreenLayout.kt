package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.syvevex.games.android.R

/**
 * Whether the header of a [DialogScreenLayout] shows its back arrow. The dialog scaffold provides
 * it; without one the arrow shows, since it is the way out of the dialog.
 */
val LocalDialogShowBackArrow = compositionLocalOf { true }

/**
 * A full-screen dialog: the header of [state] (back arrow, title, action) over [content]. With a
 * null [state] only the content is drawn. [actionEnabled] enables the header's action, whose label
 * is greyed while it is off.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DialogScreenLayout(
    state: DialogScreenState?,
    actionEnabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    // Setting testTagsAsResourceId on the root exposes the test tags of the header and the content
    // as resource ids to UI tests.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white))
            .semantics { testTagsAsResourceId = true },
    ) {
        if (state != null) {
            // The header is laid out above the content, so the content never sits under it.
            Header(state, actionEnabled)
        }
        // The weight gives the content all the height left below the header.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            content()
        }
    }
}

/** The dialog's header bar: back arrow at the start, the title centred, the action at the end. */
@Composable
private fun Header(state: DialogScreenState, actionEnabled: Boolean) {
    // Read here, not in DialogScreenLayout, so a scaffold can provide it anywhere above the
    // dialog.
    val showBack = LocalDialogShowBackArrow.current
    val white = colorResource(R.color.white)
    // The button is disabled as well as greyed, so the grey label never takes a click.
    val btnColor = if (actionEnabled) white else colorResource(R.color.grey_1)
    Surface(color = colorResource(R.color.black), elevation = 4.dp) {
        // The bar is a fixed 56dp tall; its three parts are centred vertically in it.
        ConstraintLayout(modifier = Modifier.fillMaxWidth().height(56.dp)) {
            // The action's reference goes unused when the state has no action text.
            val (backBtnRef, titleRef, ctaBtnRef) = createRefs()
            if (showBack) {
                BackArrow(
                    state.onClickLeftIcon,
                    Modifier
                        .constrainAs(backBtnRef) {
                            centerVerticallyTo(parent)
                            start.linkTo(parent.start)
                            width = Dimension.wrapContent
                            height = Dimension.wrapContent
                        }
                        .padding(horizontal = 20.dp),
                )
            }
            // The title is centred on the whole bar, not between the arrow and the action, so a
            // long title can run under them.
            CFText(
                state.title,
                OldTypography.Body.MBold(white),
                Modifier.constrainAs(titleRef) {
                    centerHorizontallyTo(parent)
                    centerVerticallyTo(parent)
                },
            )
            val actionText = state.actionText
            if (actionText != null) {
                // Rebuilt only when the state changes, so the click never runs an older state's
                // action.
                val onClickAction = remember(state) { { state.onClickAction?.invoke(); Unit } }
                Box(
                    Modifier
                        .constrainAs(ctaBtnRef) {
                            centerVerticallyTo(parent)
                            end.linkTo(parent.end)
                            width = Dimension.wrapContent
                            height = Dimension.wrapContent
                        }
                        .padding(end = 14.dp),
                ) {
                    // The action is drawn whenever there is action text, even when the state has
                    // no click handler; a click then does nothing.
                    TextButton(onClick = onClickAction, enabled = actionEnabled) {
                        CFText(actionText, OldTypography.Button.S(btnColor))
                    }
                }
            }
        }
    }
}
