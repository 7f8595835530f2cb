/*
 * Draws the forced-update screen from one status item. An optional full-screen background image
 * lies under a column of title, message and button anchored to the bottom, all on black. The only
 * action is the button, which passes the item's link to MainActivity's launchUrl.
 */
package com.syvevex.games.android.ui.force_update

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.AppVersionStatus
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

/**
 * Shown when this version is below the minimum the status file asks for: the status's background,
 * title and message, and a button to the store page. Nothing else of the app can be reached.
 */
@Composable
fun ForceUpdateScreen(item: AppVersionStatus.AppStatusItem) {
    // Requires a MainActivity host; the cast fails under any other activity.
    val activity = LocalActivity.current as MainActivity
    val strings = LocalStrings.current
    val colors = LocalColors.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.black)
    ) {
        // With no background URL, only the black box shows. Crop fills the screen and cuts off
        // whatever overflows instead of leaving bars.
        item.background?.let { background ->
            AsyncImage(
                model = background,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
        }
        // Anchored to the bottom, so the text sits over the lower part of the image. The 40dp
        // vertical padding keeps it off the screen edge.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 40.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CFText(
                text = item.title,
                style = OldTypography.Body.XLBold(colors.white),
                textAlign = TextAlign.Center
            )
            VerticalSpacer(height = 12.dp)
            CFText(
                text = item.message,
                style = OldTypography.Body.M(colors.white),
                textAlign = TextAlign.Center
            )
            VerticalSpacer(height = 24.dp)
            // A null ctaText falls back to the localized update-now string, so the button always
            // has a label.
            ButtonView(
                text = item.ctaText ?: strings[LocalizedStringKey.GENERAL_UPDATE_NOW],
                style = ButtonStyle.Primary.Blue(),
                size = ButtonSize.Large,
                onClick = { activity.launchUrl(item.link) }
            )
        }
    }
}
