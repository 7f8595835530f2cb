/*
 * Holds the arguments of one AnnotatedAutoSizeText call so that a stored Composer-taking function
 * can repeat that call with the same spans, modifiers, alignment and flag.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

internal class AnnotatedAutoSizeTextLambda(
    private val list: List<Span>,
    private val modifier: Modifier,
    private val textModifier: Modifier,
    private val align: TextAlign?,
    private val flag: Boolean,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        flags: Int
    ) {
        // The stored changed value gets its lowest bit set and then passes through
        // updateChangedFlags before the call.
        AnnotatedAutoSizeText(list, modifier, textModifier, align, flag, composer, updateChangedFlags(changed or 1))
    }
}
