package com.syvevex.games.android.ui.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

/**
 * A rank such as "12", "12T" or "85TH": the number in [textStyle], the letters after it (the tie
 * mark or the ordinal ending) in [tieStyle]. Both parts shrink together when the box is too
 * narrow. Nothing is drawn for a missing rank.
 */
@Composable
fun RankText(
    rank: String?,
    textStyle: Typography,
    tieStyle: Typography,
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
) {
    if (rank == null) return
    // A rank without digits, such as "--", stays whole in the main style.
    val number = rank.dropLastWhile { !it.isDigit() }.ifEmpty { rank }
    // For "12T" the spans are "12" and "T". For "--" the first span is the whole rank and the
    // second span is empty.
    AnnotatedAutoSizeText(
        listOf(Span(number, textStyle, 1), Span(rank.substring(number.length), tieStyle, 1)),
        modifier,
        textModifier,
        textAlign
    )
}
