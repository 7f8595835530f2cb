/*
 * Lays out a list of styled spans as one annotated string and shrinks the spans' font sizes
 * together until the measured text passes the shouldShrink check inside the box's constraints. For
 * each span, invoke builds a base style and a descending list of whole-sp candidate sizes. The
 * companion's buildString then picks one size per span through a pointer function and records, in
 * shared mutable maps, whether the span is at its smallest size and which index to use next.
 * invoke rebuilds the string from those maps on each pass, so buildString must run once before the
 * loop reads shrinks or sizePointers.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times

/**
 * Serves as the content lambda of a BoxWithConstraints, so the available width comes from the
 * scope passed to invoke.
 */
internal class AnnotatedAutoSizeTextContent(
    private val spans: List<Span>,
    private val textModifier: Modifier,
    private val textAlign: TextAlign?,
    private val direction: LayoutDirection,
    private val density: Density,
    private val fontResolver: FontFamily.Resolver
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // The width's dp value is reused as an sp number, so a 320.dp box gives 320.sp, the
        // default largest size when an auto span sets no maximum.
        val maxWidthSize = scope.maxWidth.value.sp
        // The four maps are keyed by span and filled for every span below; buildString reads sizes
        // and heights and overwrites shrinks and sizePointers on each call.
        val sizes = mutableMapOf<Span, SpanStyle>()
        val heights = mutableMapOf<Span, List<TextUnit>>()
        val shrinks = mutableMapOf<Span, Boolean>()
        val sizePointers = mutableMapOf<Span, Int>()

        for (span in spans) {
            sizes[span] = SpanStyle(
                color = span.typography.color,
                fontWeight = span.typography.fontWeight,
                fontFamily = span.typography.fontFamily
            )

            val maxSize: Int
            val minSize: Int
            // An Auto size without a minimum can step down to 0 sp, while a Default size yields
            // exactly one candidate, so that span never shrinks; any other FontSize kind throws.
            when (val fontSize = span.typography.fontSize) {
                is FontSize.Auto -> {
                    maxSize = (fontSize.maxFontSize?.value ?: maxWidthSize.value).toInt()
                    minSize = fontSize.minFontSize?.value?.toInt() ?: 0
                }
                is FontSize.Default -> {
                    maxSize = fontSize.fontSize.value.toInt()
                    minSize = maxSize
                }
                else -> {
                    throw NoWhenBranchMatchedException()
                }
            }
            // Candidate font sizes, from largest to smallest
            heights[span] = (maxSize downTo minSize).map { it.sp }
            // Pointer 0 selects the largest candidate; with Auto max 24.sp and min 20.sp the list
            // is 24, 23, 22, 21, 20 sp, so the span reaches its minimum on the fifth build.
            sizePointers[span] = 0
            shrinks[span] = false
        }

        // All spans share one line limit, the largest among them; maxOf throws if spans is empty.
        val maxLines = spans.maxOf { it.maxLines }

        val measurer = rememberTextMeasurer()
        // The first build ignores sizePointers and puts every span at index 0, its largest
        // candidate.
        val initialPointer = remember { { _: Span -> 0 } }

        var displayString = buildString(spans, sizes, heights, shrinks, sizePointers, initialPointer)
        while (true) {
            val style = LocalTextStyle.current
            // Measurement always uses clipping and soft wrap with the current text style; shrinks
            // is empty only when there are no spans.
            if (!scope.shouldShrink(direction, density, fontResolver, displayString, style, maxLines, TextOverflow.Clip, true, measurer) || shrinks.isEmpty()) {
                break
            }

            // Stop once every span has reached its smallest size
            if (shrinks.values.all { it }) {
                break
            }

            // Reads the pointers the previous build stored, so every span steps down one size per
            // pass, and a span already at its last candidate stays there.
            val nextPointer = remember(sizePointers) { { span: Span -> sizePointers[span] ?: 0 } }
            // With span A from 24 to 20 and span B fixed at 16, the first build gives A 24 and B
            // 16 and already marks B as shrunk; while the text still fails, A drops to 23, 22, 21,
            // 20, and after the 20 build every span is marked, so the loop ends even if the text
            // still fails the check.
            displayString = buildString(spans, sizes, heights, shrinks, sizePointers, nextPointer)
        }

        // The chosen sizes live only in the span styles of displayString; Text gets no explicit
        // font size.
        Text(displayString, modifier = textModifier, textAlign = textAlign, maxLines = maxLines)
    }

    companion object {
        /**
         * Appends each span's text with its base style plus the size at the pointer's index,
         * capped at the last candidate; letter spacing is the span's factor times the size, so
         * 0.05 at 20.sp gives 1.sp.
         */
        private fun buildString(
            spans: List<Span>,
            sizes: MutableMap<Span, SpanStyle>,
            heights: MutableMap<Span, List<TextUnit>>,
            shrinks: MutableMap<Span, Boolean>,
            sizePointers: MutableMap<Span, Int>,
            pointerToTextUnit: (Span) -> Int
        ) = buildAnnotatedString {
            spans.forEach { span ->
                val size = pointerToTextUnit(span)

                // A span without entries in sizes or heights is left out of the string; invoke
                // fills both for every span.
                val sizeStyle = sizes[span] ?: return@forEach

                val heightPointers = heights[span] ?: return@forEach
                val index = size.coerceAtMost(heightPointers.lastIndex)
                val textSize = heightPointers[index]

                val spanStyle = sizeStyle.copy(
                    fontSize = textSize,
                    letterSpacing = span.typography.letterSpacing * textSize.value.sp
                )

                withStyle(spanStyle) {
                    append(span.text)
                }

                // Marks the span as shrunk once it is drawn at its smallest candidate.
                shrinks[span] = index == heightPointers.lastIndex

                // Stores the index for the next pass, never past the last candidate.
                sizePointers[span] = (index + 1).coerceAtMost(heightPointers.lastIndex)
            }
        }
    }
}
