/*
 * Renders a home-screen leaderboard card inside a ConstraintLayout. A Koin-injected view model
 * loads rows for the card once, and its view state chooses between a spinner, an error message or
 * the full card. The full card stacks a top row with sharing, an optional tag, the title, and up
 * to two groups (top and bottom), each capped at four rows. Each group is a white header, rows in
 * alternating blues and a button. The button hands the card, the group and the view model's
 * subscription-lock handler to the caller's click callback. The shared horizontalOffset keeps
 * title, header and row text on the same inset.
 */
package com.syvevex.games.android.ui.home.layouts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.data.models.LeaderboardCardRow
import com.syvevex.mobile.consumer.common.ui.home.LeaderboardCardViewModel

import org.koin.compose.koinInject

/**
 * Shared 16 dp inset applied to the title, group headers and rows so their text lines up
 * horizontally.
 */
val horizontalOffset = 16.dp

@Composable
fun ConstraintLayoutScope.LeaderboardCardLayout(
    card: HomeCard.Leaderboard,
    onLeaderboardGroupClicked: (HomeCard.Leaderboard, HomeCard.Leaderboard.Group, (HomeCard.Leaderboard.Group) -> Unit) -> Unit,
    onLaunchShareIntent: (String, String) -> Unit,
) {
    // Rows, loading flag and error all come from this view model's viewState rather than from the
    // card parameter, so every branch below reads from it.
    val viewModel: LeaderboardCardViewModel = koinInject()
    val colors = LocalColors.current
    // Keyed on Unit, so the load runs once when this composable enters composition, not on each
    // recomposition. Passing a different card while it stays in composition does not re-run it.
    LaunchedEffect(Unit) { viewModel.loadLeaderboards(card) }

    // Collecting as state makes this layout recompose each time the view model publishes a new
    // state.
    val viewState by viewModel.viewState.collectAsState()
    val isLoading = viewState.loading
    // structureRow anchors the top row, and doubleRow is reused by the spinner and the error box.
    // Only one of those branches is composed at a time.
    val (structureRow, doubleRow) = createRefs()

    // Bound method reference passed down the tree. GroupButton never calls it; it only forwards it
    // to onLeaderboardGroupClicked.
    val onUnlockGroup = viewModel::handleSubscriptionLockedModel
    // Loading wins over error: an error string is shown only once loading is false.
    if (isLoading) {
        Box(
            modifier = Modifier.constrainAs(doubleRow) { top.linkTo(parent.top, margin = 16.dp) },
            contentAlignment = Alignment.Center,
        ) {
            LoadingSpinner()
        }
    } else {
        val error = viewState.error
        // The error is a ready-made message shown verbatim, centred, with 18 dp side padding.
        if (error != null) {
            Box(
                modifier = Modifier.constrainAs(doubleRow) { top.linkTo(parent.top, margin = 16.dp) },
                contentAlignment = Alignment.Center,
            ) {
                CFText(
                    modifier =
                        Modifier.padding(
                            horizontal = 18.dp,
                        ),
                    text = error,
                    style = OldTypography.Body.M(colors.white),
                    textAlign = TextAlign.Center,
                )
            }
        } else {
            // Only the top row gets constrainAs. The Column below has no constraints, so it is
            // laid out from the parent's top-start corner over the same area, and its 25 dp
            // leading spacer offsets its content downward.
            TopRowLayout(
                model = card,
                modifier = Modifier.constrainAs(structureRow) { top.linkTo(parent.top) },
                shareUrl = card.shareUrl,
                onLaunchShareIntent = onLaunchShareIntent,
            )
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(
                            start = 8.dp,
                        ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                VerticalSpacer(height = 25.dp)
                // Copied to a local so the nullable property smart-casts inside the if. A null tag
                // drops the overline entirely and leaves no gap.
                val tag = card.tag
                if (tag != null) {
                    CFText(
                        text = tag.uppercase(),
                        style = OldTypography.Overline.M(colors.white),
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .align(Alignment.CenterHorizontally),
                        textAlign = TextAlign.Center,
                    )
                }
                // The title is always shown. Its 16 dp horizontal padding adds to the Column's 8
                // dp start padding, so the text sits 24 dp in on the left and 16 dp on the right.
                CFText(
                    text = card.title.uppercase(),
                    style =
                        OldTypography.Header.Auto(
                            colors.white,
                            fontSize = OldTypography.Header.FontSizes.L,
                            lineHeight = OldTypography.Header.LineHeight.L,
                        ),
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally)
                            .padding(horizontal = horizontalOffset),
                    textAlign = TextAlign.Center,
                    autoSize = true,
                )
                VerticalSpacer(height = 15.dp)
                val groupTop = card.groupTop
                // A group renders only if the card defines it and the state has rows for it. An
                // empty list hides the header and button too. take(4) caps the display, so 10 rows
                // show only the first four (indices 0 to 3).
                if (groupTop != null && viewState.topRows.isNotEmpty()) {
                    LeaderboardGroup(
                        leaderboard = card,
                        group = groupTop,
                        rows =
                            viewState.topRows.take(4),
                        onViewLeaderboard = onLeaderboardGroupClicked,
                        onUnlockGroup = onUnlockGroup,
                    )
                    // This spacer is emitted only with the top group, so a lone bottom group
                    // follows the title's 15 dp spacer directly.
                    VerticalSpacer(height = 20.dp)
                }
                val groupBottom = card.groupBottom
                if (groupBottom != null && viewState.bottomRows.isNotEmpty()) {
                    LeaderboardGroup(
                        leaderboard = card,
                        group = groupBottom,
                        rows =
                            viewState.bottomRows.take(4),
                        onViewLeaderboard =
                            onLeaderboardGroupClicked,
                        onUnlockGroup =
                            onUnlockGroup,
                    )
                }
            }
        }
    }
}

/**
 * Lays out one group as a header, its rows and a view button, all full width.
 */
@Composable
fun LeaderboardGroup(
    leaderboard: HomeCard.Leaderboard,
    group: HomeCard.Leaderboard.Group,
    rows: List<LeaderboardCardRow>,
    onViewLeaderboard: (HomeCard.Leaderboard, HomeCard.Leaderboard.Group, (HomeCard.Leaderboard.Group) -> Unit) -> Unit,
    onUnlockGroup: (HomeCard.Leaderboard.Group) -> Unit,
) {
    val colors = LocalColors.current
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The header inverts the row colours: white background with cfBlue1 text.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(colors.white)
                    .padding(horizontal = horizontalOffset)
                    .clipToBounds(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CFText(
                text = group.title.uppercase(),
                style = OldTypography.Overline.M(colors.cfBlue1),
            )
        }
        // The index restarts at 0 for each group, so the first row of every group gets cfBlue1 and
        // the second cfBlue2.
        rows.forEachIndexed { index, row ->
            GroupRow(index, row)
        }
        GroupButton(leaderboard, group, onViewLeaderboard, onUnlockGroup)
    }
}

@Composable
fun GroupRow(
    index: Int,
    row: LeaderboardCardRow,
) {
    val colors = LocalColors.current
    // Alternate the row background between the two blues
    val background = if (index % 2 == 0) colors.cfBlue1 else colors.cfBlue2
    // Fixed 30 dp height, so four rows always take 120 dp regardless of text size.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(30.dp)
                .background(background)
                .padding(horizontal = horizontalOffset),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Rank badge: a 22 dp white square with 2 dp rounded corners. Rank, name and score are
        // strings shown exactly as provided.
        Box(
            modifier =
                Modifier
                    .size(22.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(colors.white),
            contentAlignment = Alignment.Center,
        ) {
            CFText(
                text = row.rank,
                style = OldTypography.Overline.S(colors.cfBlue1),
            )
        }
        HorizontalSpacer(width = 20.dp)
        CFText(
            text = row.name,
            style = OldTypography.Body.MBold(colors.white),
        )
        // Without a weight, fillMaxWidth takes the width left after the badge, spacer and name.
        // Aligning the score to its end pins it to the row's right edge, inside the 16 dp padding.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd,
        ) {
            CFText(
                text = row.score,
                style = OldTypography.Body.MBold(colors.white),
                textAlign = TextAlign.End,
            )
        }
    }
}

/**
 * Pill-shaped button below a group that reports the click instead of navigating itself.
 */
@Composable
fun GroupButton(
    leaderboard: HomeCard.Leaderboard,
    group: HomeCard.Leaderboard.Group,
    onViewLeaderboard: (HomeCard.Leaderboard, HomeCard.Leaderboard.Group, (HomeCard.Leaderboard.Group) -> Unit) -> Unit,
    onUnlockGroup: (HomeCard.Leaderboard.Group) -> Unit,
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = 6.dp),
        horizontalArrangement = Arrangement.Center,
    ) {
        // The click passes onUnlockGroup through as the third argument, so onViewLeaderboard
        // decides whether and when the unlock handler runs, and with which group. Zero vertical
        // content padding keeps the label inside the 25 dp height.
        TextButton(
            onClick = { onViewLeaderboard(leaderboard, group, onUnlockGroup) },
            modifier = Modifier.height(25.dp),
            shape = CircleShape,
            colors = ButtonDefaults.textButtonColors(backgroundColor = colors.white.copy(alpha = 0.1f)),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
        ) {
            // The label comes from LocalStrings, so it follows whatever strings table the
            // composition provides.
            CFText(
                text = strings.viewLeaderboard,
                style = OldTypography.Overline.S(colors.white),
            )
        }
    }
}
