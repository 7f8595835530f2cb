package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.syvevex.games.android.R

/**
 * The flag image at [url], [width] by [height]. The size is applied before [modifier], so the
 * caller's modifier can move the flag but not resize it. A thin border in black at 10% and a
 * slight shadow keep white parts of a flag visible on a light background.
 */
@Composable
fun CountryFlag(
    url: String,
    height: Dp = 18.dp,
    width: Dp = 24.dp,
    modifier: Modifier = Modifier,
) {
    // The same 0.5dp serves as the border width and as the shadow elevation.
    val borderWidth = 0.5.dp
    // The border and shadow come after [modifier], so padding from the caller insets them along
    // with the image.
    Surface(
        modifier = Modifier
            .width(width)
            .height(height)
            .then(modifier)
            .border(borderWidth, colorResource(R.color.black).copy(alpha = 0.1f), RectangleShape)
            .shadow(borderWidth),
    ) {
        // With no content description, accessibility services skip the flag.
        Image(rememberAsyncImagePainter(url), contentDescription = null, modifier = Modifier.fillMaxSize())
    }
}
