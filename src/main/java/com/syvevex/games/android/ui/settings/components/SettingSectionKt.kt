/*
 * Lays out a settings section: a header row with the title and, optionally, an info icon, then an
 * optional banner and the caller's content in a full-width column with rounded corners. The
 * shorter overload forwards to the full one with the icon off and no click handler. InfoIcon emits
 * a spacer and an icon as siblings, so inside the header Row both sit beside the title.
 */
package com.syvevex.games.android.ui.settings.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors

/**
 * Radius for clipping the content column, so the children's drawing is cut to rounded corners.
 */
val CLIP_RADIUS = 8.dp

/**
 * A section containing any number of settings options.
 */
@Composable
fun SettingSection(
    title: String,
    banner: @Composable (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // With infoIcon false, onInfoClick is never read, so null is enough here.
    SettingSection(title, infoIcon = false, banner = banner, content = content, onInfoClick = null)
}

/**
 * A section containing any number of settings options.
 */
@Composable
fun SettingSection(
    title: String,
    infoIcon: Boolean,
    banner: @Composable (() -> Unit)? = null,
    content: @Composable () -> Unit,
    onInfoClick: (() -> Unit)?
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 1 dp offset moves only where the title is drawn, not its measured size, so the
            // row still centres the icon against the title's real bounds.
            CFText(
                title,
                Typography.Header.S(LocalColors.current.black),
                Modifier.offset(0.dp, 1.dp)
            )
            if (infoIcon) {
                // A lambda is always passed, so the icon stays clickable even when onInfoClick is
                // null; a tap then does nothing.
                InfoIcon(onClick = { onInfoClick?.invoke() })
            }
        }
        VerticalSpacer(12.dp)
        // A null banner emits nothing, so the content follows straight after the 12 dp gap.
        banner?.invoke()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(CLIP_RADIUS)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
    }
}

@Composable
fun InfoIcon(onClick: () -> Unit) {
    val colors = LocalColors.current

    // Emitted into the caller's layout scope; in the header Row this becomes an 8 dp horizontal
    // gap between title and icon.
    HorizontalSpacer(8.dp)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // clickable is applied after size, so the tap target is just the 16 dp icon.
        Icon(
            painter = painterResource(R.drawable.ic_info),
            tint = colors.offBlack,
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .clickable { onClick() }
        )

    }
}
