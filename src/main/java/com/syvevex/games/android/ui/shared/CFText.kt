package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified

/**
 * Text in one of the app's styles. A style with a [FontSize.Auto] size shrinks the text until it
 * fits its box (see [AutoSizeText]); any other is drawn at its fixed size. [modifier] goes to the
 * box around the text, [textModifier] to the text, and [alignment] places the text in the box.
 * [singleLine] keeps the text to one line whatever [maxLines] says.
 */
@Composable
fun CFText(
    text: String,
    style: Typography,
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    alignment: Alignment? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    singleLine: Boolean = false,
) {
    // [singleLine] wins: true gives one line whatever [maxLines] is.
    val lines = if (singleLine) 1 else maxLines
    when (val fontSize = style.fontSize) {
        is FontSize.Auto -> AutoSizeText(
            text, modifier, textModifier, fontSize.maxFontSize, fontSize.minFontSize, style, textAlign,
            alignment, lines, overflow, softWrap
        )
        else -> Box(modifier, contentAlignment = alignment ?: Alignment.TopStart) {
            // A size that is neither auto nor default is left unspecified, so [Text] uses its own
            // default size.
            val size = (fontSize as? FontSize.Default)?.fontSize ?: TextUnit.Unspecified
            // For example, 16.sp with a letterSpacing of 0.05 gives 0.8.sp. An unspecified size
            // leaves the spacing unspecified too.
            Text(
                text,
                textModifier,
                style.color,
                size,
                fontWeight = style.fontWeight,
                fontFamily = style.fontFamily,
                // letterSpacing is a share of the font size, as in AutoSizeTextContent
                letterSpacing = if (size.isSpecified) size * style.letterSpacing else TextUnit.Unspecified,
                textAlign = textAlign,
                lineHeight = style.lineHeight,
                overflow = overflow,
                softWrap = softWrap,
                maxLines = lines
            )
        }
    }
}
