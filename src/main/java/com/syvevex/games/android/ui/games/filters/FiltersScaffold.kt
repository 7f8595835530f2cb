package com.syvevex.games.android.ui.games.filters

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.util.LocalColors

/**
 * The frame of a filters screen: [title] with a close icon that calls [onClose], then [content] in
 * a scrolling column. While [loading], the content is centred in the frame and does not scroll.
 */
@Composable
fun FiltersScaffold(
    title: String,
    loading: Boolean,
    onClose: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    val colors = LocalColors.current
    Column(modifier = Modifier.fillMaxSize().background(colors.white)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // uppercase() without a locale is locale-invariant, so the title reads the same on
            // every device. weight(1f) pushes the close icon to the end.
            CFText(title.uppercase(), OldTypography.Overline.S(colors.black), Modifier.weight(1f))
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier.clickable { onClose() },
            )
        }
        // While loading, the body gets no scroll and no side padding, only a 40dp gap under the
        // header.
        val body = if (loading) {
            Modifier.fillMaxSize().padding(top = 40.dp)
        } else {
            // Scroll comes before padding, so the scroll area spans the full width while its
            // content is inset 24dp.
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp)
        }
        Column(modifier = body, content = content)
    }
}
