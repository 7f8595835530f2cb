/*
 * Holds the arguments of one AutoSizeText call, including its text, size bounds, alignment and
 * overflow settings, so that a stored Composer-taking function can repeat the call unchanged.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import okhttp3.Handshake

internal class AutoSizeTextLambda(
    private val text: String,
    private val modifier: Modifier,
    private val textModifier: Modifier,
    private val maxTextSize: TextUnit?,
    private val minTextSize: TextUnit?,
    private val typography: Handshake.Companion,
    private val align: TextAlign?,
    private val alignment: Alignment?,
    private val maxLines: Int,
    private val overflow: TextOverflow,
    private val softWrap: Boolean,
    private val changed: Int,
    private val changed1: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        flags: Int
    ) {
        // Only the first stored changed value gets its lowest bit set, and changed1 passes through
        // updateChangedFlags as it is; the arguments keep their constructor order, with the
        // composer placed before the two flag values.
        AutoSizeText(
            text,
            modifier,
            textModifier,
            maxTextSize,
            minTextSize,
            typography,
            align,
            alignment,
            maxLines,
            overflow,
            softWrap,
            composer,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1)
        )
    }
}
