package com.syvevex.games.android.ui.shared

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/** The header style of [TypographyV2] for any [size] and [variation], in its medium weight. */
private class HeaderStyle(variation: TypographyV2.Variation, size: TypographyV2.Size) :
    TypographyV2.Header(variation, size, FontWeight.W500)

/**
 * [text] in the [TypographyV2] header style of [size] and [variation] (upper-cased where that
 * style says so), in [color], on at most [maxLines] lines.
 */
@Composable
fun HeaderText(
    text: String,
    size: TypographyV2.Size,
    variation: TypographyV2.Variation = TypographyV2.Variation.BASE,
    color: Color,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
) {
    /**
     * A new style object is built on every composition; it holds only values.
     */
    val style = HeaderStyle(variation, size)
    /**
     * [color] replaces any colour of the style, and the letter spacing is passed to Text as the
     * style gives it.
     */
    Text(
        text = if (style.textTransform == TypographyV2.TextTransform.UPPERCASE) text.uppercase() else text,
        modifier = modifier,
        color = color,
        fontSize = style.fontSize,
        fontWeight = style.fontWeight,
        fontFamily = style.fontFamily,
        letterSpacing = style.letterSpacing,
        lineHeight = style.lineHeight,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
    )
}
