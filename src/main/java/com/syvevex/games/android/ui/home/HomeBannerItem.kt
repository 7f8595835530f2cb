/*
 * Draws an optional clickable header banner inside a lazy list item, and draws nothing when
 * showHeaderBanner is false. The banner and logo colors come from the given color strings when
 * they parse. Otherwise they fall back to the theme Colors. The resolved logo color is shared by
 * the logo and the trailing icon. The layout is a rounded, full-width card holding one row, split
 * 80/20 between the logo with its texts and the icon.
 */
package com.syvevex.games.android.ui.home

import android.graphics.Color as AndroidColor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp

import com.syvevex.games.android.ui.util.Colors

class HomeBannerItem(
    private val showHeaderBanner: Boolean,
    private val bannerBackgroundColor: String?,
    private val colors: Colors,
    private val bannerLogoBackgroundColor: String?,
    private val onBannerClick: () -> Unit,
    private val bannerLogoUrl: String,
    private val bannerTitle: String,
    private val bannerSubtitle: String
) {
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Start from the theme colors; these vars are overwritten only when a provided string
        // parses.
        var primaryCrossFitBlack = colors.primaryCrossFitBlack
        var secondaryGamesGreen = colors.secondaryGamesGreen

        if (showHeaderBanner) {
            // Invalid color strings keep the theme defaults
            try { bannerBackgroundColor?.let { primaryCrossFitBlack = Color(AndroidColor.parseColor(it)) } } catch (e: Exception) { }
            try { bannerLogoBackgroundColor?.let { secondaryGamesGreen = Color(AndroidColor.parseColor(it)) } } catch (e: Exception) { }

            // Modifier order matters here: padding first insets the whole card 16dp from the list
            // edges, clip precedes background so the fill gets the 8dp rounded corners despite
            // RectangleShape, and clickable comes after clip so the ripple is clipped too;
            // testTagsAsResourceId exposes "homeHeader" as a resource id for UI automation.
            Column (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .testTag("homeHeader")
                    .semantics(false) { testTagsAsResourceId = true }
                    .clip(RoundedCornerShape(8.dp))
                    .background(primaryCrossFitBlack, RectangleShape)
                    .clickable { onBannerClick() },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Row (
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weights share the row width 4:1; on a 400dp screen the card content is
                    // 368dp, giving about 294.4dp to logo and titles and 73.6dp to the icon
                    // column, which then loses 12dp to its end padding.
                    Row (
                        modifier = Modifier
                            .weight(0.80f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        HeaderBanner(logoUrl = bannerLogoUrl, backgroundColor = secondaryGamesGreen)
                        HeaderBannerTitleAndSubtitle(bannerTitle, bannerSubtitle)
                    }
                    Column (
                        modifier = Modifier
                            .weight(0.20f)
                            .padding(end = 12.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.End
                    ) {
                        // The icon reuses the logo background color, so both accents follow the
                        // parsed or default secondary color together.
                        HeaderBannerIcon(secondaryGamesGreen)
                    }
                }
            }
        }
    }

}
