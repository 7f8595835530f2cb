package com.syvevex.games.android.ui.games.filters

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.util.LocalColors
import java.util.Locale

/**
 * A select field: [label] above a grey pill that shows [selectedOption] and a dropdown arrow. The
 * whole 48dp pill is the touch target. The option text is tagged with [queryKey] in lower case,
 * exposed as a resource id for UI tests.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SelectOptionLayout(
    modifier: Modifier,
    label: String,
    queryKey: String,
    selectedOption: String,
    onClick: () -> Unit,
) {
    val colors = LocalColors.current
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The offset shifts the label 8dp when drawn, without changing the width the column
        // measures.
        CFText(label, OldTypography.Overline.S(colors.grey1), modifier = Modifier.offset(x = 8.dp))
        // The clip comes before the background, so the grey fill is pill-shaped; the padding comes
        // after clickable, so the whole pill is the touch target while the content is inset.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clip(CircleShape)
                .background(colors.grey2, RectangleShape)
                .clickable(onClick = onClick)
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The text takes 90% of the width left after the 15dp padding and the arrow takes the
            // rest. The tag is lower-cased with Locale.ROOT so it never varies with the device
            // language, e.g. "Division" becomes "division". testTagsAsResourceId exposes it as a
            // resource id to UiAutomator.
            CFText(
                selectedOption,
                OldTypography.Body.Auto(colors.black, OldTypography.Body.FontSizes.M, FontWeight.W600),
                modifier = Modifier.weight(0.9f),
                textModifier = Modifier
                    .testTag(queryKey.lowercase(Locale.ROOT))
                    .semantics { testTagsAsResourceId = true },
                singleLine = true,
            )
            // The arrow's box is end-aligned, so the arrow sits against the right padding.
            Box(modifier = Modifier.weight(0.1f), contentAlignment = Alignment.CenterEnd) {
                Icon(painterResource(R.drawable.ic_dropdown_arrow), null)
            }
        }
    }
}
