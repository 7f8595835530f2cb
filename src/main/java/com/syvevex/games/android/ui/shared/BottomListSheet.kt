/*
 * Builds the body of an option picker as one white column: a header row with the title and a close
 * icon, a faint divider, the caller's optional slot, then a lazily built list of rows. How each
 * row looks and whether it takes taps comes from two checks on the option alone: whether it equals
 * the selected item, and its own enabled flag.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.mobile.consumer.common.data.models.SelectOption

/**
 * The content of a bottom sheet that offers [list] to choose from: [title] with a close icon that
 * calls [onClose], then [body] if given, then one row per option. [selectedItem] stands out in
 * blue; a tap on an enabled option calls [onItemClicked] with it.
 */
@Composable
fun <T : SelectOption> BottomListSheet(
    title: String,
    list: List<T>,
    selectedItem: T?,
    body: (@Composable () -> Unit)?,
    onClose: () -> Unit,
    onItemClicked: (T) -> Unit,
) {
    val colors = LocalColors.current
    Column(modifier = Modifier.fillMaxWidth().background(colors.white)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight gives the title all the width the icon leaves, so the icon stays at the
            // end even when the title is long.
            CFText(title.uppercase(), OldTypography.Overline.S(colors.black), Modifier.weight(1f))
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier.clickable { onClose() },
            )
        }
        Divider(color = colors.black.copy(alpha = 0.1f))
        // The slot sits between the divider and the list; when it is null nothing is drawn there.
        body?.invoke()
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // No keys are given, so rows are matched by position when the list changes.
            items(list) { item ->
                val color = when {
                    // Selection is tested before enabled, with the options' own equals, so a
                    // selected option is blue even if it is disabled; a disabled option that is
                    // not selected is grey3.
                    item == selectedItem -> colors.cfBlue1
                    item.enabled -> colors.black
                    else -> colors.grey3
                }
                // The click sits before the padding, so the whole padded row is the touch target;
                // a disabled row keeps its place but ignores taps.
                CFText(
                    item.display,
                    if (item == selectedItem) OldTypography.Body.MBold(color) else OldTypography.Body.M(color),
                    Modifier
                        .fillMaxWidth()
                        .clickable(enabled = item.enabled) { onItemClicked(item) }
                        .padding(horizontal = 24.dp, vertical = 16.dp),
                )
            }
        }
    }
}
