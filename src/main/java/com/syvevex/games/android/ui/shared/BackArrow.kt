/*
 * Draws a back-arrow icon, tinted one color, that calls onClick when tapped, inside a box the
 * caller positions and sizes through the modifier.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R

/**
 * The icon is always drawn at exactly 10 by 18 dp, because ContentScale.FillBounds stretches the
 * drawable to these bounds whatever its own aspect ratio.
 */
val backArrowHeight = 18.dp
val backArrowWidth = 10.dp

@Composable
fun BackArrow(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = colorResource(R.color.white)
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Clickable sits on the image, not the box, so only the icon's own area takes taps.
        Image(
            painter = painterResource(R.drawable.ic_back_arrow),
            contentDescription = null,
            modifier = Modifier
                .height(backArrowHeight)
                .width(backArrowWidth)
                .clickable(onClick = { onClick() }),
            contentScale = ContentScale.FillBounds,
            colorFilter = BlendModeColorFilter(
                color = color,
                blendMode = BlendMode.SrcIn
            ),
        )
    }
}
