/*
 * Draws a small two-cell indicator showing which rank type, percent or number, is currently
 * selected. RankTypeToggle passes the direction to Horizontal, which builds a rounded, lightly
 * tinted container holding two RankTypeGroup cells, one per rank type. Each cell fills white when
 * selected and hands the scheme's selected or unselected colour to RankTypeIconText for its label.
 * Colours and strings are read from LocalColors and LocalStrings, so both must be provided higher
 * up the composition. Nothing here handles taps; it only reflects the `selected` value it is
 * given.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.games.android.ui.util.interFamily
import com.syvevex.mobile.consumer.common.data.models.RankType
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

/**
 * Shared by clip and border in Horizontal, so the outline follows the same 4 dp corners the
 * content is clipped to.
 */
val standingToggleBorder = RoundedCornerShape(4.dp)

/**
 * How a [RankTypeToggle] lays out its two choices, and the size of its container: two cells of
 * 22 by 20 dp side by side (or 20 by 22 dp stacked) inside 2 dp of padding.
 */
enum class RankTypeDirection(val containerWidth: Dp, val containerHeight: Dp) {
    VERTICAL(24.dp, 48.dp),
    HORIZONTAL(48.dp, 24.dp),
}

@Composable
fun RankTypeToggle(
    selected: RankType,
    direction: RankTypeDirection,
    colorScheme: RankTypeToggleColorScheme,
) {
    when (direction) {
        RankTypeDirection.VERTICAL -> {} // Vertical layout is not drawn

        RankTypeDirection.HORIZONTAL -> Horizontal(
            type = selected,
            colorScheme = colorScheme
        )
    }
}

@Composable
fun Horizontal(
    type: RankType,
    colorScheme: RankTypeToggleColorScheme
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    // Clip comes before border and background so both stay inside the rounded corners. Padding
    // comes last so only the children are inset: 48 − 2·2 = 44 dp = two 22 dp cells, and 24 − 2·2
    // = 20 dp = one cell height, so the cells fill the inner area exactly.
    Row(
        modifier = Modifier
            .width(RankTypeDirection.HORIZONTAL.containerWidth)
            .height(RankTypeDirection.HORIZONTAL.containerHeight)
            .clip(standingToggleBorder)
            .border(
                0.5.dp,
                colors.black.copy(alpha = .05f),
                standingToggleBorder
            )
            .background(colors.black.copy(alpha = .1f))
            .padding(2.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Percent is always the first (left) cell and number the second. If `type` is neither
        // PERCENTILE nor NUMBER, both cells are drawn unselected.
        RankTypeGroup(
            text = strings.get(LocalizedStringKey.GENERAL_PERCENT),
            selected = type == RankType.PERCENTILE,
            direction = RankTypeDirection.HORIZONTAL,
            colorScheme = colorScheme
        )
        RankTypeGroup(
            text = strings.get(LocalizedStringKey.GENERAL_HASHTAG),
            selected = type == RankType.NUMBER,
            direction = RankTypeDirection.HORIZONTAL,
            colorScheme = colorScheme
        )
    }
}

@Composable
fun RankTypeGroup(
    text: String,
    selected: Boolean,
    direction: RankTypeDirection,
    colorScheme: RankTypeToggleColorScheme
) {
    val colors = LocalColors.current
    // Width and height swap with direction so each cell matches the inner area of its container as
    // given in RankTypeDirection.
    Box(
        modifier = Modifier
            .width(
                when (direction) {
                    RankTypeDirection.VERTICAL -> 20.dp
                    RankTypeDirection.HORIZONTAL -> 22.dp
                }
            )
            .height(
                when (direction) {
                    RankTypeDirection.VERTICAL -> 22.dp
                    RankTypeDirection.HORIZONTAL -> 20.dp
                }
            )
            .clip(RoundedCornerShape(3.dp))
            .background(
                when (selected) {
                    true -> colors.white
                    false -> colors.transparent
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        RankTypeIconText(
            text = text,
            color = when (selected) {
                true -> colorScheme.selectedColor
                else -> colorScheme.unselectedColor
            }
        )
    }
}

@Composable
fun RankTypeIconText(
    text: String,
    color: Color
) {
    // The −0.5 dp offset only moves where the text is drawn; it does not change the measured size,
    // so the cell layout is unaffected.
    Text(
        text = text,
        modifier = Modifier
            .offset(y = -0.5.dp),
        color = color,
        fontSize = 14.sp,
        fontWeight = FontWeight.W800,
        fontFamily = interFamily
    )
}
