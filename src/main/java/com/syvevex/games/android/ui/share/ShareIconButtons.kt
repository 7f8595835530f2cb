/*
 * Builds two square share buttons as composable lambdas, each clipped to 13dp rounded corners and
 * calling onClick when tapped.
 */
package com.syvevex.games.android.ui.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R

/**
 * Returns the button rather than drawing it; nothing composes until the lambda is invoked.
 */
fun instagramShareButton(iconDimen: Dp, onClick: () -> Unit) = @Composable {
    // Clip comes before clickable, so the press ripple follows the rounded shape; the image fills
    // the whole box.
    Box(
        Modifier
            .size(iconDimen)
            .clip(RoundedCornerShape(13.dp))
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) { Image(painterResource(id = R.drawable.instagram), null, Modifier.size(iconDimen)) }
}

fun shareIconButton(iconDimen: Dp, onClick: () -> Unit) = @Composable {
    // The parsed fill colour is drawn after the clip, so it takes the rounded corners; the icon
    // keeps its own size, centred.
    Box(
        Modifier
            .size(iconDimen)
            .clip(RoundedCornerShape(13.dp))
            .background(Color(android.graphics.Color.parseColor("#505050")), RectangleShape)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) { Image(painterResource(id = R.drawable.ic_share), null) }
}
