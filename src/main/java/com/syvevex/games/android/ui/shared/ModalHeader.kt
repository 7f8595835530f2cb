/*
 * Draws the top of a modal sheet: a padded full-width box with the title at the top left and a
 * close icon at the right edge. A faint one-dp divider and a 16 dp gap follow, before whatever
 * content the caller places next.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R

/**
 * Tapping the close icon calls onClickClose. The title has no click handling of its own.
 */
@Composable
fun ModalHeader(
    title: String,
    onClickClose: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 20.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // A Box stacks its children, so the title and the close icon share one area. Only the
            // icon's own align moves it to the right edge, vertically centred.
            CFText(
                title,
                Typography.Header.M(colorResource(R.color.black)),
            )

            // Only the icon's box is clickable, so the tap target is no larger than the icon
            // itself.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable { onClickClose() },
                contentAlignment = Alignment.TopStart,
            ) {
                Icon(
                    painterResource(R.drawable.ic_close),
                    contentDescription = null
                )
            }
        }

        // Divider.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(R.color.black).copy(alpha = 0.1f), RectangleShape),
        )

        VerticalSpacer(16.dp)
    }
}
