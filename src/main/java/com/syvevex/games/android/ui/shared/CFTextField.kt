package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified

/**
 * A text field in one of the app's styles, with optional slots before and after the text and a
 * placeholder. A single-line field centres its slots vertically and shows the placeholder under
 * the text only while the text is empty. A multi-line field pins the slots to the top and keeps
 * the placeholder: over the empty, unfocused field, and above the field once it has text or
 * focus. [color] colours the cursor.
 */
@Composable
fun CFTextField(
    text: String,
    onValueChange: (String) -> Unit,
    style: Typography,
    modifier: Modifier = Modifier,
    textFieldModifier: Modifier = Modifier,
    beforeText: (@Composable () -> Unit)? = null,
    after: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    color: Color = style.color,
    enabled: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = true,
) {
    // Focus is tracked here because the multi-line layout switches on it; the field's
    // onFocusChanged is its only writer.
    val isFocused = remember { mutableStateOf(false) }
    // Only a multi-line field keeps its placeholder once the field has text or focus.
    val keepPlaceholder = !singleLine
    // A field can't shrink its text to fit, so an auto size is taken at its largest.
    val size = when (val fontSize = style.fontSize) {
        is FontSize.Auto -> fontSize.maxFontSize ?: TextUnit.Unspecified
        is FontSize.Default -> fontSize.fontSize
        else -> TextUnit.Unspecified
    }
    // The text takes its colour from the style; [color] reaches only the cursor.
    val textStyle = TextStyle(
        color = style.color,
        fontSize = size,
        fontWeight = style.fontWeight,
        fontFamily = style.fontFamily,
        // letterSpacing is a share of the font size, as in CFText
        letterSpacing = if (size.isSpecified) size * style.letterSpacing else TextUnit.Unspecified,
        lineHeight = style.lineHeight,
    )
    BasicTextField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier.onFocusChanged { isFocused.value = it.isFocused }.then(textFieldModifier),
        enabled = enabled,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else maxLines,
        cursorBrush = SolidColor(color),
        decorationBox = { textField ->
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = if (singleLine) Alignment.CenterVertically else Alignment.Top,
            ) {
                // With no leading slot, neither the slot nor the gap is laid out.
                if (beforeText != null) {
                    beforeText()
                    // The gap is there only beside a leading slot, so a field without one starts
                    // flush.
                    HorizontalSpacer(8.dp)
                }
                if (keepPlaceholder) {
                    // While empty and unfocused, the placeholder and the field are stacked in one
                    // box, with the placeholder under the field; the Column below moves it above
                    // the text once there is text or focus.
                    if (text.isEmpty() && !isFocused.value) {
                        Box(Modifier.weight(1f).padding(vertical = 10.dp)) {
                            placeholder?.invoke()
                            textField()
                        }
                    } else {
                        // The vertical padding drops from 10dp to 2dp at the top here, so the
                        // field shifts when it gains focus or text.
                        Box(Modifier.weight(1f).padding(top = 2.dp)) {
                            Column(Modifier.fillMaxWidth()) {
                                placeholder?.invoke()
                                textField()
                            }
                        }
                    }
                } else {
                    Box(Modifier.weight(1f).padding(vertical = 10.dp)) {
                        // Drawn first, so the field is drawn over it.
                        if (text.isEmpty() && placeholder != null) {
                            placeholder()
                        }
                        textField()
                    }
                }
                // The trailing slot gets no gap, so any spacing must come from the slot itself.
                after?.invoke()
            }
        },
    )
}
