/*
 * Draws a pill-shaped button whose height comes from ButtonSize and whose look comes from
 * ButtonStyle. It builds one modifier chain in a set order: horizontal inset, an optional border,
 * then height and width. It then picks Material colors and renders a filled Button for Primary or
 * an OutlinedButton for Secondary.Black. Both branches hand the same inner content to
 * ButtonContent.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syvevex.games.android.R

/**
 * These five elevations apply only to Primary buttons with hasElevation set. A pressed button
 * rises from 22dp to 28dp, and a disabled one drops to 0dp.
 */
val defaultElevation: Dp = 22.dp
val pressedElevation: Dp = 28.dp
val disabledElevation: Dp = 0.dp
val hoveredElevation: Dp = 24.dp
val focusedElevation: Dp = 24.dp

/**
 * A fixedWidth of 0.dp means no fixed width. Any other value overrides fillWidth and removes the
 * horizontal inset.
 */
@Composable
fun ButtonView(modifier: Modifier = Modifier,
               text: String,
               style: ButtonStyle,
               size: ButtonSize,
               leadingIcon: Painter? = null,
               onClick: () -> Unit,
               enabled: Boolean = true,
               hasElevation: Boolean = false,
               fillWidth: Boolean = true,
               fixedWidth: Dp = 0.dp,
               iconWidth: Dp = 20.dp
) {
    // The when covers every ButtonSize, so a new size must be added here too or the code will not
    // compile.
    val height = when (size) {
        ButtonSize.Large -> 48.dp
        ButtonSize.Medium -> 40.dp
        ButtonSize.Small -> 36.dp
        ButtonSize.XSmall -> 32.dp
    }
    // Half the height gives round ends, so a Large button of 48dp gets a 24dp radius.
    val cornerRadius = height / 2

    // The border and the button share this shape, so the outline follows the same rounded edge as
    // the background.
    val shape = RoundedCornerShape(cornerRadius)

    // Full-width buttons get a horizontal inset
    val paddedModifier = modifier.padding(
            horizontal = if (fillWidth && fixedWidth == 0.dp) 16.dp else 0.dp
    )

    // Only Secondary.Black draws a border. Its color comes from foregroundColor(enabled), so the
    // outline changes with the enabled state.
    val borders: BorderStroke? = when (style) {
        is ButtonStyle.Primary -> null
        is ButtonStyle.Secondary.Black -> BorderStroke(dimensionResource(R.dimen.border_auth_landing_btn), style.foregroundColor(enabled))
    }

    // The border comes after the padding, so it is drawn inside the 16dp inset and not around it.
    val modifierWithBorder = if (borders != null) {
        paddedModifier
                .border(
                        width = borders.width,
                        brush = borders.brush,
                        shape = shape
                )
    }
    else {
        paddedModifier
    }

    // Size modifiers come after the padding. With fillWidth the button spans the parent width
    // minus 32dp, while the height stays exactly as chosen above.
    val widthModifier = if (fixedWidth != 0.dp) {
        modifierWithBorder
                .width(fixedWidth)
                .height(height)
    }
    else if (fillWidth) {
        modifierWithBorder
                .height(height)
                .fillMaxWidth()
    }
    else {
        // With neither fillWidth nor fixedWidth set, the width wraps the content.
        modifierWithBorder
                .height(height)
    }

    // Primary colors are built by converting style.background.enableColor and disableColor to
    // ULong for Color, so those two fields act as the enabled and disabled background colors.
    val borderColors = when (style) {
        is ButtonStyle.Primary -> ButtonDefaults.buttonColors(
            backgroundColor = Color(style.background.enableColor.toULong()),
            disabledBackgroundColor = Color(style.background.disableColor.toULong())
        )
        is ButtonStyle.Secondary.Black -> ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = Color.Transparent,
            disabledBackgroundColor = Color.Transparent,
            disabledContentColor = Color.Transparent
        )
    }

    // Only the Primary branch passes an elevation.
    when (style) {
        is ButtonStyle.Primary -> {
            // With hasElevation false this uses Material's default elevation, not zero, so the
            // button still casts a shadow.
            Button(
                    onClick = onClick,
                    modifier = widthModifier,
                    enabled = enabled,
                    elevation = if (hasElevation) ButtonDefaults.elevation(
                            defaultElevation = defaultElevation,
                            pressedElevation = pressedElevation,
                            disabledElevation = disabledElevation,
                            hoveredElevation = hoveredElevation,
                            focusedElevation = focusedElevation
                    )
                    else ButtonDefaults.elevation(),
                    colors = borderColors,
                    shape = shape,
                    content = {
                        ButtonContent(leadingIcon, style, size, text, enabled, iconWidth)
                    }
            )
        }
        is ButtonStyle.Secondary.Black -> {
            // For this style borderColors makes the background and content colors transparent, so
            // what shows is the border drawn above and whatever colors ButtonContent picks.
            OutlinedButton(
                    onClick = onClick,
                    modifier = widthModifier,
                    enabled = enabled,
                    shape = shape,
                    colors = borderColors,
                    content = {
                        ButtonContent(leadingIcon, style, size, text, enabled, iconWidth)
                    }
            )
        }
    }
}
