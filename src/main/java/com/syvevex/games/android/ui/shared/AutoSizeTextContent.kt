/*
 * Renders one plain string inside a BoxWithConstraints, starting at the largest allowed font size
 * and stepping down one whole sp at a time while shouldShrink reports that the current style needs
 * it. Measurement and the final Text share the same line limit, overflow and soft-wrap settings.
 * Letter spacing is recomputed from the size on each step, so it stays proportional.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

internal class AutoSizeTextContent(
    private val maxTextSize: TextUnit?,
    private val minTextSize: TextUnit?,
    private val letterSpacing: Float,
    private val fontFamily: FontFamily?,
    private val lineHeight: TextUnit,
    private val text: String,
    private val direction: LayoutDirection,
    private val density: Density,
    private val fontResolver: FontFamily.Resolver,
    private val maxLines: Int,
    private val overflow: TextOverflow,
    private val softWrap: Boolean,
    private val textModifier: Modifier,
    private val color: Color,
    private val fontWeight: FontWeight?,
    private val textAlign: TextAlign?
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        val maxWidthSize = scope.maxWidth.value.sp
        // Without maxTextSize the box width's dp value becomes the starting size; without
        // minTextSize the floor is 0 sp.
        val maxSize = (maxTextSize?.value ?: maxWidthSize.value).toInt()
        val minSize = minTextSize?.value?.toInt() ?: 0

        // The measured style starts from LocalTextStyle at the largest size; letterSpacing is a
        // factor, so a maxSize of 20 and a factor of 0.05 give 1.sp.
        var style = LocalTextStyle.current.copy(
            fontSize = maxSize.sp,
            fontFamily = fontFamily,
            letterSpacing = maxSize.sp * letterSpacing,
            lineHeight = lineHeight
        )

        // Candidate font sizes, from largest to smallest
        val sizes = (maxSize downTo minSize).map { it.sp }

        val annotatedText = AnnotatedString(text)
        val measurer = rememberTextMeasurer()

        // Index 0 matches the style built above; with max 18.sp and min 14.sp the candidates are
        // 18, 17, 16, 15, 14, so at most four shrink steps follow.
        var index = 0
        while (true) {
            if (!scope.shouldShrink(direction, density, fontResolver, annotatedText, style, maxLines, overflow, softWrap, measurer)) {
                break
            }
            // When the list runs out, the loop ends at the smallest size even if the text still
            // fails the check; if minSize exceeds maxSize the list is empty and the starting size
            // stays.
            index++
            val size = sizes.getOrNull(index) ?: break
            style = style.copy(
                fontSize = size,
                letterSpacing = size * letterSpacing
            )
        }

        // Size, spacing and line height come from the final measured style, while color, weight,
        // family and alignment come straight from the constructor.
        Text(
            annotatedText,
            textModifier,
            color,
            style.fontSize,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            letterSpacing = style.letterSpacing,
            textAlign = textAlign,
            lineHeight = style.lineHeight,
            overflow = overflow,
            softWrap = softWrap,
            maxLines = maxLines
        )
    }
}
