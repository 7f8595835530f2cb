/*
 * Builds the athlete detail screen as one vertically scrolling column. The top is a header of
 * fixed height with the cover image, or a plain blue box when there is none, and the profile
 * banner stacked over it. Below it sits a white panel with the competition stats and, when there
 * are any, the benchmarks. All state and callbacks come from the caller and are passed straight to
 * the child composables. The scroll position lives in the caller's ScrollState, so the caller can
 * read it or restore it.
 */
package com.syvevex.games.android.ui.games.athletes.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import com.syvevex.games.android.ui.shared.levelsCornerRadius
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.games.android.util.Border
import com.syvevex.games.android.util.athleteBackgroundGradient
import com.syvevex.games.android.util.border
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.DivisionLevelAndRank
import com.syvevex.mobile.consumer.common.data.models.RankType
import com.syvevex.mobile.consumer.common.data.models.ShareableAthleteHistoryItem

/**
 * Holds no state of its own. mh sets the header height, and startSpacing sets how far the white
 * body panel is indented from the left edge.
 */
@Composable
internal fun AthleteDetailContent(
    scrollState: ScrollState,
    mh: Dp,
    colors: Colors,
    startSpacing: Dp,
    profileCover: String?,
    profileIcon: String?,
    dlrs: List<DivisionLevelAndRank>?,
    athlete: CompetitionAthlete,
    userFollowsAthlete: Boolean?,
    onToggleFollowAthlete: () -> Unit,
    shareable: Boolean,
    onShareClicked: () -> Unit,
    groups: List<List<ShareableAthleteHistoryItem>>,
    rankType: RankType,
    onToggleRankType: () -> Unit,
    benchmarks: List<CompetitionAthlete.BenchmarkItem>?,
    showLevelsInfo: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
    ) {
        // The children of a Box are drawn in order, so the ConstraintLayout added later draws the
        // banner on top of the cover.
        Box(
            modifier = Modifier
                .height(mh)
                .fillMaxWidth()
        ) {
            // Both branches share this modifier, so the header is filled with cfBlue1 whether or
            // not a cover image exists.
            val coverModifier = Modifier
                .fillMaxSize()
                .background(colors.cfBlue1)

            if (profileCover != null) {
                Box(modifier = coverModifier) {
                    // The image is cropped to fill the full width at height mh. Clipping the
                    // bottom-start corner with levelsCornerRadius lets the cfBlue1 background show
                    // through that corner. The gradient is applied after the clip, so it follows
                    // the rounded shape.
                    Image(
                        painter = rememberAsyncImagePainter(profileCover),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(mh)
                            .clip(RoundedCornerShape(bottomStart = levelsCornerRadius))
                            .then(athleteBackgroundGradient),
                        contentScale = ContentScale.Crop
                    )
                }
            } else {
                // With no cover, this keeps the header at its height and color so the banner still
                // has a backdrop.
                Box(modifier = coverModifier)
            }

            // Profile header drawn on top of the cover image
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                DetailBanner(
                    profileIcon,
                    dlrs,
                    athlete,
                    showLevelsInfo,
                    userFollowsAthlete,
                    onToggleFollowAthlete,
                    shareable,
                    onShareClicked,
                    colors
                )
            }
        }

        // The cfBlue1 background shows in the startSpacing strip on the left and in the 40dp gap
        // below the white panel.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.cfBlue1)
                .padding(start = startSpacing, bottom = 40.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.white)
                    .border(Border(2.dp, colors.white))
                    .padding(start = 1.dp)
            ) {
                CompetitionStats(groups, rankType, onToggleRankType)

                // isNullOrEmpty lets benchmarks be treated as non-null below. A null or empty list
                // skips the section entirely.
                if (!benchmarks.isNullOrEmpty()) {
                    Benchmarks(benchmarks)
                }
            }
        }
    }
}
