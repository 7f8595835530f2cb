/*
 * Wraps BasicTextField in a fixed-height white box with a rounded 1dp border. The border colour
 * comes from a remembered focus flag, which onFocusChanged updates. The caller owns the text
 * through value and onValueChange, and passes the FocusRequester used to focus the field from
 * outside. The placeholder and the typed text share one alignment, so both sit in the same place.
 */
package com.syvevex.games.android.ui.settings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.FontSize
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.interFamily

/**
 * A text box [height] high with rounded corners and a grey border, showing [placeholder] while
 * [value] is empty. It shows at most [lines] lines, or one when [singleLine]. With
 * [highlightOnFocus] the border turns blue while it has focus; [editable] keeps it blue. With
 * [centerText] the text is centred; it takes no input unless [enabled].
 */
@Composable
fun EditableTextField(
    placeholder: String,
    value: String,
    height: Dp = 48.dp,
    singleLine: Boolean = true,
    lines: Int = 1,
    editable: Boolean = false,
    onValueChange: (String) -> Unit,
    focusRequester: FocusRequester,
    highlightOnFocus: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    centerText: Boolean = false,
    enabled: Boolean = true,
) {
    val colors = LocalColors.current
    // The focus flag is remembered for each instance of the field. It is written only by
    // onFocusChanged and read only to pick the border colour.
    var hasFocus by remember { mutableStateOf(false) }
    // editable wins over focus. With the defaults (editable false, highlightOnFocus true), the
    // border is cfBlue1 while focused and grey1 otherwise; with editable true, it is always
    // cfBlue1.
    val borderColor = if (editable || (highlightOnFocus && hasFocus)) colors.cfBlue1 else colors.grey1
    val shape = RoundedCornerShape(8.dp)
    // The same alignment is used for the input text and the placeholder, so with centerText the
    // placeholder appears exactly where typing will begin.
    val textAlign = if (centerText) TextAlign.Center else TextAlign.Start

    // singleLine overrides lines. Otherwise lines is raised to at least 1, so lines = 0 gives
    // maxLines = 1. In the modifier chain, padding comes last, so the 12dp inset is inside the
    // border.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        enabled = enabled,
        textStyle = TextStyle(
            color = colors.black,
            fontSize = FontSize.Default(OldTypography.Body.FontSizes.M).fontSize,
            fontWeight = OldTypography.Body.FontWeights.REGULAR,
            fontFamily = interFamily,
            textAlign = textAlign,
        ),
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else lines.coerceAtLeast(1),
        cursorBrush = SolidColor(colors.cfBlue1),
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .clip(shape)
            .background(colors.white)
            .border(1.dp, borderColor, shape)
            .focusRequester(focusRequester)
            .onFocusChanged { hasFocus = it.isFocused }
            .padding(horizontal = 12.dp, vertical = 12.dp),
    ) { innerTextField ->
        if (value.isEmpty()) {
            // The placeholder is drawn only while value is empty, so it vanishes as soon as the
            // caller stores the first character.
            CFText(placeholder, OldTypography.Body.M(colors.grey2), textAlign = textAlign)
        }
        // innerTextField is composed on every pass, even when the field is empty, so the cursor
        // and input still work behind the placeholder.
        innerTextField()
    }
}
