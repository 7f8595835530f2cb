/*
 * Builds the rows of a settings section. Field lays out a white, padded row with an optional 24dp
 * icon and gives the rest of the width to its content. The other two composables fill that slot:
 * one shows a fixed title and value, and the other adds a trailing arrow and sends taps from
 * anywhere on the row to a callback.
 */
package com.syvevex.games.android.ui.settings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors

/**
 * One row of a [SettingSection] on white: the drawable [leadingIcon] (none for 0), then [content]
 * in the rest of the width.
 */
@Composable
fun Field(
    leadingIcon: Int,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val colors = LocalColors.current
    // The caller's modifier sits between the white background and the padding. A clickable passed
    // in therefore covers the whole row, including the 16dp padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.white)
            .then(modifier)
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 0 means no drawable; the spacer is tied to the icon, so content starts flush at the
        // padding when there is none.
        if (leadingIcon != 0) {
            Icon(painterResource(leadingIcon), contentDescription = null, modifier = Modifier.size(24.dp), tint = colors.black)
            HorizontalSpacer(16.dp)
        }
        // weight(1f) gives the content whatever width the icon and spacer leave.
        Box(modifier = Modifier.weight(1f)) {
            content()
        }
    }
}

/**
 * A [Field] that only shows [title] over its [content].
 */
@Composable
fun NonEditableField(leadingIcon: Int, title: String, content: String) {
    val colors = LocalColors.current
    // No modifier is passed, so this row does not react to taps.
    Field(leadingIcon) {
        Column(modifier = Modifier.fillMaxWidth()) {
            CFText(title, OldTypography.Overline.XXS(colors.grey7))
            VerticalSpacer(8.dp)
            CFText(content, OldTypography.Body.MBold(colors.primaryCrossFitBlack))
        }
    }
}

/**
 * A [Field] with [title] over its [content] and an arrow at the end; a tap anywhere on it calls
 * [onClick].
 */
@Composable
fun ClickToModifyField(leadingIcon: Int, title: String, content: String, onClick: () -> Unit) {
    val colors = LocalColors.current
    // Passing clickable through Field's modifier makes the padded edges of the row tappable too,
    // not just the text.
    Field(leadingIcon, Modifier.clickable { onClick() }) {
        // IntrinsicSize.Min sizes the row to its tallest child. The arrow box can then fill that
        // height and centre the arrow against one or two lines of content.
        Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
            // The weights split the width 0.9 to 0.1, so the text takes nine tenths and the arrow
            // column the last tenth.
            Column(modifier = Modifier.weight(0.9f)) {
                CFText(title, Typography.Body.S(colors.grey7))
                VerticalSpacer(8.dp)
                // Long values are cut to two lines and end in an ellipsis instead of pushing the
                // row taller.
                CFText(content, Typography.Body.MBold(colors.black), maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
            // 1f - 0.9f gives the arrow column about 0.1 of the row's weight.
            Box(modifier = Modifier.weight(1f - 0.9f).fillMaxHeight(), contentAlignment = Alignment.CenterEnd) {
                Icon(painterResource(R.drawable.ic_right_arrow), contentDescription = null)
            }
        }
    }
}
