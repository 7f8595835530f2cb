package com.syvevex.games.android.ui.games.athletes.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.rememberAsyncImagePainter
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.FollowButton
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.LevelsInfoLayout
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.DivisionLevelAndRank

/**
 * The header drawn over the athlete's cover: the follow and share actions at the top end, the
 * profile picture above the levels block, and the levels block across the bottom.
 */
@Composable
fun ConstraintLayoutScope.DetailBanner(
    profileIcon: String?,
    dlrs: List<DivisionLevelAndRank>?,
    athlete: CompetitionAthlete,
    showLevelsInfo: () -> Unit,
    userFollowsAthlete: Boolean?,
    onToggleFollowAthlete: () -> Unit,
    shareable: Boolean,
    onShareClicked: () -> Unit,
    colors: Colors,
) {
    // The profile row links to levelsRef even when no levels block is constrained to it.
    val followRowRef = createRef()
    val levelsRef = createRef()
    val profileRef = createRef()
    // Follow and share actions
    Row(
        modifier = Modifier
            .constrainAs(followRowRef) { ConstraintLambda.TOP(this) }
            .padding(top = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A null follow state hides the button entirely rather than showing it as not-followed.
        if (userFollowsAthlete != null) {
            FollowButton(userFollowsAthlete, onToggleFollowAthlete)
        }
        if (shareable) {
            // The gap is placed only with the share icon, so a lone follow button has no trailing
            // space. Without a follow button, the gap still leads the icon.
            HorizontalSpacer(18.dp)
            Image(
                painterResource(R.drawable.ic_share),
                contentDescription = null,
                modifier = Modifier.clickable(onClick = onShareClicked),
            )
        }
    }
    // With no profile picture there is no row at all, and profileRef stays unconstrained.
    if (profileIcon != null) {
        // The profile picture sits on top of the levels block, at the start edge.
        Row(
            modifier = Modifier
                .constrainAs(profileRef) {
                    bottom.linkTo(levelsRef.top)
                    start.linkTo(parent.start)
                }
                .padding(start = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val shape = CircleShape
            // The clip comes before the border, so the 2dp ring follows the circle's edge. Crop
            // fills the 68dp circle rather than leaving bands.
            Image(
                rememberAsyncImagePainter(profileIcon),
                contentDescription = null,
                modifier = Modifier.size(68.dp).clip(shape).border(2.dp, colors.black, shape),
                contentScale = ContentScale.Crop,
            )
        }
    }
    // Without level data the levels block is not composed, and the profile row then sits at the
    // bottom.
    if (dlrs != null) {
        // The levels block is pinned to the bottom, and the profile row stacks above it through
        // levelsRef.
        LevelsInfoLayout(
            athlete,
            dlrs,
            Modifier.constrainAs(levelsRef) { ConstraintLambda.BOTTOM(this) },
            showLevelsInfo,
        )
    }
}
