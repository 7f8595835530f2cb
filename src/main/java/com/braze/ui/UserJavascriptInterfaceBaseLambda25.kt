/*
 * Puts three unrelated one-argument callbacks behind one Function1, chosen by classId, with three
 * untyped captured objects and a flag. Branch 0 forwards two strings, the flag and a BrazeUser to
 * a UserJavascriptInterfaceBase helper. Branch 1 draws a bitmap over a layout node's content. Any
 * other classId mirrors focus into state. Each branch casts the captured fields itself, so fields
 * built for another classId throw ClassCastException.
 */
package com.braze.ui

import androidx.appcompat.widget.`Toolbar$3`
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.graphics.AndroidImageBitmap
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.node.LayoutNodeDrawScope

import com.braze.BrazeUser
import com.syvevex.games.android.ui.util.Colors

class `UserJavascriptInterfaceBase$$ExternalSyntheticLambda25`(
    val classId: Int,
    val f0: Any?,
    val f1: Any?,
    val f2: Any?,
    val f3: Boolean
) : Function1<Any?, Any?> {

    /**
     * Fixes classId at 0, the only branch whose fields are the base, two strings and the flag.
     */
    constructor(base: UserJavascriptInterfaceBase, first: String, second: String, flag: Boolean) : this(
        0,
        base,
        first,
        second,
        flag
    )

    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> UserJavascriptInterfaceBase.`$r8$lambda$7LT_DV2QpXEKnw1Cr31Ue_7_bdw`(
                f0 as UserJavascriptInterfaceBase,
                f1 as String,
                f2 as String,
                f3,
                p1 as BrazeUser
            )
            1 -> {
                val function = f0 as Function0<*>
                val bitmap = f1 as AndroidImageBitmap
                val filter = f2 as BlendModeColorFilter
                val scope = p1 as LayoutNodeDrawScope
                // The node's own content is drawn first, so the bitmap, when drawn, lands on top
                // of it.
                scope.drawContent()
                val canvasDrawScope = scope.canvasDrawScope
                // The bitmap is drawn only when the captured function returns true. f3 then picks
                // mirrored or plain drawing.
                if (function.invoke() as Boolean) {
                    if (f3) {
                        // Draw the image mirrored horizontally around the center
                        val center = canvasDrawScope.getCenter_F1C5BW0()
                        val drawContext = canvasDrawScope.drawContext
                        val savedSize = drawContext.getSize_NH_jbRc()
                        drawContext.getCanvas().save()
                        try {
                            (drawContext.rootElement as `Toolbar$3`).scale_0AR0LA0(-1.0f, 1.0f, center)
                            canvasDrawScope.drawImage_gbVJVH8(bitmap, filter)
                        } finally {
                            // Restores the canvas and the previous size
                            `Anchor$$ExternalSyntheticOutline0`.m(drawContext, savedSize)
                        }
                    } else {
                        canvasDrawScope.drawImage_gbVJVH8(bitmap, filter)
                    }
                }
                Unit
            }
            else -> {
                val focusedState = f0 as MutableState<Any?>
                val colorState = f1 as MutableState<Any?>
                val colors = f2 as Colors
                val focusState = p1 as FocusState
                val impl = focusState as FocusStateImpl
                // The focused flag is written on every focus change, whatever f3 is.
                focusedState.value = impl.isFocused
                if (f3) {
                    // Only when f3 is true does the colour track focus: offBlack when focused,
                    // grey1 otherwise. When f3 is false, colorState keeps whatever value it last
                    // had.
                    colorState.value = if (impl.isFocused) colors.offBlack else colors.grey1
                }
                Unit
            }
        }
    }
}
