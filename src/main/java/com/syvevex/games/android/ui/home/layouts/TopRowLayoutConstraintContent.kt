/*
 * Builds three Compose layouts with ConstraintLayout. TopRowLayout splits a top row into two
 * equal-weight halves that hold caller-supplied left and right content, and adds a share control
 * only when a share URL exists. TitleShareHeader places a title of up to two lines, plus an
 * optional subtitle, beside a share icon that passes the URL back through a callback.
 * FeaturedAthleteCardLayout puts a cropped remote image behind the athlete's uppercased name
 * block, with an optional flag and label strip anchored just above the name. The composables share
 * no state, and each depends only on its parameters.
 */
package com.syvevex.games.android.ui.home.layouts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.CountryFlag
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.FeaturedAthleteCard
import com.syvevex.mobile.consumer.common.data.models.HomeCard

@Composable
fun TopRowLayout(
    leftContent: @Composable RowScope.() -> Unit,
    rightContent: @Composable RowScope.() -> Unit,
    shareUrl: String?,
    card: HomeCard,
    onLaunchShareIntent: (HomeCard, String) -> Unit,
) {
    // The single child is placed by TopRowLayoutConstraintReference, which sets its width to
    // fillToConstraints, so the two 0.5 weights below divide the whole constrained width.
    ConstraintLayout {
        val (refTop) = createRefs()

        // Top row
        Row(
            modifier = Modifier.constrainAs(refTop, TopRowLayoutConstraintReference),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Left
            Column(
                modifier = Modifier.weight(0.5f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The left row has a fixed 40.dp height with vertical centering, so left content
                // of any size shares one midline; the right side has no fixed height and aligns to
                // the top instead.
                Row(
                    modifier = Modifier.height(40.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) { leftContent() }
            }

            // Right
            Column(
                modifier = Modifier.weight(0.5f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    rightContent()
                    HorizontalSpacer(15.dp)
                    // With a null shareUrl no share control is drawn, but the 15.dp spacer above
                    // is still emitted, so the right content keeps the same end gap either way.
                    if (shareUrl != null) {
                        // The card and the smart-cast non-null URL match the (HomeCard, String)
                        // signature of onLaunchShareIntent, so the callback is forwarded
                        // unchanged.
                        Share(card, shareUrl, null, onLaunchShareIntent)
                    }
                }
            }
        }
    }
}

@Composable
fun TitleShareHeader(
    title: String,
    colors: Colors,
    subtitle: String?,
    onShareClick: (String) -> Unit,
    shareUrl: String,
) {
    ConstraintLayout {
        val (refText, refShare) = createRefs()

        // Title and optional subtitle
        Column(
            modifier = Modifier
                .constrainAs(refText) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    // The share box links its start to this column's end, so the two form a
                    // horizontal chain, and the 0.9 and 0.1 width fractions split the row about
                    // 90/10.
                    end.linkTo(refShare.start)
                }
                .fillMaxWidth(0.9f)
        ) {
            CFText(title, OldTypography.Body.LBold(colors.black), maxLines = 2)
            if (subtitle != null) {
                VerticalSpacer(4.dp)
                CFText(subtitle, OldTypography.Body.SBold(colors.grey7))
            }
        }

        // Share icon
        Box(
            modifier = Modifier
                .constrainAs(refShare) {
                    // Linking top and bottom to the text's edges centres the icon box vertically
                    // against the whole title block, whether or not a subtitle is shown.
                    top.linkTo(refText.top)
                    bottom.linkTo(refText.bottom)
                    start.linkTo(refText.end)
                    end.linkTo(parent.end)
                }
                .fillMaxWidth(0.1f),
            contentAlignment = Alignment.Center
        ) {
            // Only the 16.dp icon is clickable, not the surrounding box, and a click passes
            // shareUrl to onShareClick.
            Icon(
                painter = painterResource(R.drawable.ic_share_small_black),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .clickable { onShareClick(shareUrl) },
                tint = colors.black
            )
        }
    }
}

@Composable
fun FeaturedAthleteCardLayout(
    countryCode: String?,
    label: String?,
    colors: Colors,
    card: FeaturedAthleteCard,
    athlete: CompetitionAthlete,
) {
    ConstraintLayout {
        val (refImage, refCountry, refName) = createRefs()

        // Background image
        Box(
            modifier = Modifier.constrainAs(refImage) {
                // Linking all four edges to the parent fills the layout with the image, and the
                // name and country row declared after it draw over it.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        ) {
            Image(
                painter = rememberAsyncImagePainter(card.imageUrl),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

        // Country flag and label, shown above the name when either is present
        if (countryCode != null || label != null) {
            // Constrained only by start and bottom to the name block, this row sits directly above
            // the name and is left-aligned with it; refName already exists from createRefs before
            // the name Column is declared.
            Row(
                modifier = Modifier
                    .background(colors.white, RectangleShape)
                    .constrainAs(refCountry) {
                        start.linkTo(refName.start)
                        bottom.linkTo(refName.top)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                HorizontalSpacer(10.dp)
                if (countryCode != null) {
                    CountryFlag(countryCode, 20.dp, 26.dp)
                }
                if (label != null) {
                    // The leading 10.dp spacer is always drawn, and this extra gap appears only
                    // when both items are present. A flag alone gives 10.dp plus the flag, and
                    // both give 10.dp, the flag, 10.dp and the label.
                    if (countryCode != null) {
                        HorizontalSpacer(10.dp)
                    }
                    // The label fills the row's height, padded 4.dp top and bottom, so it lines up
                    // with the white strip behind it.
                    CFText(
                        label.uppercase(),
                        OldTypography.Overline.Auto(colors.black),
                        Modifier
                            .fillMaxHeight()
                            .padding(vertical = 4.dp)
                    )
                }
            }
        }

        // Athlete name
        Column(
            modifier = Modifier
                .constrainAs(refName) {
                    // The name block is pinned to the parent's bottom-start corner and sized by
                    // its content. The background comes before padding, so the 16.dp and 8.dp
                    // padding is also black.
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                }
                .background(colors.black, RectangleShape)
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            CFText(athlete.firstName.uppercase(), Typography.Header.M(colors.white))
            // The negative 6.dp y offset pulls the last name up toward the first name. Offset
            // moves only the drawing, so the column's measured height still counts the unshifted
            // line.
            CFText(
                athlete.lastName.uppercase(),
                Typography.Header.M(colors.white),
                Modifier.offset(y = (-6).dp)
            )
        }
    }
}
