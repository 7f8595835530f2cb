package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The inside of a [ButtonView]: the leading icon, when there is one, [iconWidth] wide, then the
 * label on one line. Both take the style's foreground colour for the enabled state; the label's
 * size follows the button's.
 */
@Composable
fun ButtonContent(
    icon: Painter?,
    style: ButtonStyle,
    size: ButtonSize,
    text: String,
    enabled: Boolean,
    iconWidth: Dp,
) {
    // Taken from the enabled state, so a disabled button draws its label and icon in the style's
    // second colour.
    val color = style.foregroundColor(enabled)
    if (icon != null) {
        Icon(icon, contentDescription = null, modifier = Modifier.width(iconWidth), tint = color)
        HorizontalSpacer(8.dp)
    }
    // Small and XSmall share one label size. A new [ButtonSize] must be added here, as the when is
    // exhaustive.
    val typography = when (size) {
        ButtonSize.Large -> Typography.Button.M(color)
        ButtonSize.Medium -> Typography.Button.S(color)
        ButtonSize.Small, ButtonSize.XSmall -> Typography.Button.XS(color)
    }
    // The label never wraps. With the default clip overflow, extra text is cut off.
    CFText(text, typography, singleLine = true)
}
