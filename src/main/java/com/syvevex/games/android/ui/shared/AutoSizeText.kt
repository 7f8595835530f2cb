package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit

/**
 * Text drawn at the largest whole size from [maxTextSize] down to [minTextSize] that fits the box
 * given by [modifier]; the search itself is [AutoSizeTextContent].
 */
@Composable
internal fun AutoSizeText(
    text: String,
    modifier: Modifier,
    textModifier: Modifier,
    maxTextSize: TextUnit?,
    minTextSize: TextUnit?,
    typography: Typography,
    align: TextAlign?,
    alignment: Alignment?,
    maxLines: Int,
    overflow: TextOverflow,
    softWrap: Boolean,
) {
    val direction = LocalLayoutDirection.current
    val density = LocalDensity.current
    val fontResolver = LocalFontFamilyResolver.current
    // [BoxWithConstraints] supplies the constraints that the size search measures against. A null
    // [alignment] falls back to TopStart.
    BoxWithConstraints(modifier, contentAlignment = alignment ?: Alignment.TopStart) {
        // Invoking the content with this scope lets it read the box's constraints.
        AutoSizeTextContent(
            maxTextSize, minTextSize, typography.letterSpacing, typography.fontFamily, typography.lineHeight,
            text, direction, density, fontResolver, maxLines, overflow, softWrap, textModifier,
            typography.color, typography.fontWeight, align
        ).invoke(this)
    }
}

/**
 * Spans that shrink, each within its own style's size bounds, until together they fit the box
 * given by [modifier]; the search itself is [AnnotatedAutoSizeTextContent].
 */
@Composable
internal fun AnnotatedAutoSizeText(
    spans: List<Span>,
    modifier: Modifier,
    textModifier: Modifier,
    align: TextAlign?,
) {
    val direction = LocalLayoutDirection.current
    val density = LocalDensity.current
    val fontResolver = LocalFontFamilyResolver.current
    // No content alignment is given, so the spans sit at the top start of the box.
    BoxWithConstraints(modifier) {
        AnnotatedAutoSizeTextContent(spans, textModifier, align, direction, density, fontResolver).invoke(this)
    }
}

/**
 * True when [text] in [style] does not fit this box: wider or taller than its constraints, or
 * past [maxLines].
 */
internal fun BoxWithConstraintsScope.shouldShrink(
    direction: LayoutDirection,
    density: Density,
    fontResolver: FontFamily.Resolver,
    text: AnnotatedString,
    style: TextStyle,
    maxLines: Int,
    overflow: TextOverflow,
    softWrap: Boolean,
    measurer: TextMeasurer,
): Boolean {
    // Measured against the box's maximum width and height with [maxLines]. On an axis whose
    // maximum is unbounded, the text can never overflow.
    val result = measurer.measure(
        text,
        style,
        overflow,
        softWrap,
        maxLines,
        constraints = Constraints(maxWidth = constraints.maxWidth, maxHeight = constraints.maxHeight),
        layoutDirection = direction,
        density = density,
        fontFamilyResolver = fontResolver,
    )
    // True when the text is cut by width, by height, or by lines beyond [maxLines].
    return result.hasVisualOverflow
}
