/*
 * Shows one athlete's detail screen from the view model's state: an error message, a loading
 * spinner, or the full athlete content with a cover header, competition history tables and
 * benchmarks. AthleteDetailScreen collects viewState and builds the follow, share and rank-type
 * callbacks. It starts the scroll from viewModel.scrollPosition and reports each offset back to
 * the view model, then hands everything to Content, which sizes the header and delegates to
 * AthleteDetailContent. CompetitionStats turns the grouped history into one StatGroup table per
 * group, and a row with an expansion opens a RowExpansion event table. Benchmarks draws a
 * two-column grid whose "sec" values are shown as clock times.
 */
package com.syvevex.games.android.ui.games.athletes.detail

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.components.EventTableExpansion
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.LevelsContainerLayout
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.RankText
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.games.android.util.Border
import com.syvevex.games.android.util.border
import com.syvevex.mobile.consumer.common.data.models.AthleteHistory
import com.syvevex.mobile.consumer.common.data.models.AthleteHistoryItemType
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.DivisionLevelAndRank
import com.syvevex.mobile.consumer.common.data.models.RankType
import com.syvevex.mobile.consumer.common.data.models.ShareableAthleteHistoryItem
import com.syvevex.mobile.consumer.common.ui.games.athletes.detail.AthleteDetailViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

val rankTypeToggleExtraPadding = 16.dp
val strokeWidth = 2.dp

/**
 * Picks one view by priority: an error wins over loading, and loading wins over athlete content.
 * With no error, no loading and no athlete, nothing is drawn. onViewCreated receives the view
 * model's athleteId, so the caller can start loading for that athlete.
 */
@Composable
fun AthleteDetailScreen(
    viewModel: AthleteDetailViewModel,
    onViewCreated: (athleteId: String) -> Unit,
) {
    // The cast requires the host to be MainActivity, because sharing goes through its onShare. Any
    // other activity, or no activity, makes this line throw.
    val activity = LocalActivity.current as MainActivity
    // collectAsState recomposes the screen whenever the view model publishes a new state, and
    // every local below is re-read from that snapshot.
    val viewState by viewModel.viewState.collectAsState()
    val athlete = viewState.athlete
    val groups = viewState.groups
    val error = viewState.error
    val loading = viewState.loading
    val userFollowsAthlete = viewState.userFollowsAthlete
    val rankType = viewState.rankType
    val divisionList = viewState.divisionLevelAndRanksList
    val shareUrl = viewState.shareUrl
    // Keyed on Unit, so onViewCreated fires once when this screen enters composition. The view
    // model's running work is cancelled only when it leaves, not on every recomposition.
    DisposableEffect(Unit) {
        onViewCreated(viewModel.athleteId)
        onDispose {
            viewModel.cleanup()
        }
    }
    // One button both follows and unfollows; the view model toggles the current state.
    val onFollowClick: () -> Unit = {
        viewModel.onFollowClick()
    }
    // Sharing does nothing while shareUrl is null, and Content also receives shareEnabled = false
    // in that case.
    val onShareClicked: () -> Unit = {
        shareUrl?.let { activity.onShare(it) }
    }
    val onToggleRankType: () -> Unit = {
        viewModel.toggleRankType()
    }
    // rememberScrollState reads viewModel.scrollPosition only on first composition, so the list
    // reopens at the offset the view model last recorded.
    val scrollState = rememberScrollState(viewModel.scrollPosition)
    // Keyed on Unit, this collector runs for as long as the screen is composed. snapshotFlow emits
    // each new scroll offset, so the view model always holds the latest position for the next
    // rememberScrollState.
    LaunchedEffect(Unit) {
        snapshotFlow { scrollState.value }.collect { state ->
            viewModel.onScrollPositionUpdate(state)
        }
    }
    when {
        // The error text is shown verbatim, centred on the blue background.
        error != null -> Error(
            error
        )
        loading -> Loading()
        athlete != null -> {
            // BoxWithConstraints exposes this box's max height, which sizes the cover header.
            BoxWithConstraints {
                Content(
                    parentScope = this,
                    athlete = athlete,
                    onToggleFollowAthlete = onFollowClick,
                    userFollowsAthlete = userFollowsAthlete,
                    groups = groups,
                    benchmarks = athlete.benchmarks,
                    shareEnabled = shareUrl != null,
                    onShareClicked = onShareClicked,
                    rankType = rankType,
                    onToggleRankType = onToggleRankType,
                    dlrs = divisionList,
                    scrollState = scrollState,
                )
            }
        }
        else -> {}
    }
}
/**
 * Draws a titled header row and then one 50dp row per benchmark, with the name in 70% of the width
 * and the value in 30%. The last row gets a thicker 2dp white bottom border, and its bottom
 * padding grows to match so text stays clear of the border. An empty list shows only the header,
 * because lastIndex becomes -1 and no row matches it.
 */
@Composable
fun Benchmarks(benchmarkItem: List<CompetitionAthlete.BenchmarkItem>) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    Column(Modifier.fillMaxWidth()) {
        // borderWidth (1dp) is reused as inset padding on the cells, so cell content is never
        // drawn over its own border.
        val innerBorder = innerBorder()
        val borderWidth = innerBorder.strokeWidth
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.grey5)
                .border(topBorder = innerBorder, bottomBorder = innerBorder)
                .padding(
                    horizontal = 24.dp,
                    vertical = 37.dp,
                )
        ) {
            CFText(
                strings[LocalizedStringKey.ATHLETE_BENCHMARKS].uppercase(),
                Typography.Header.L(colors.white),
            )
        }
        // Compared against each index to single out the final row; with three items it is 2, so
        // only the third row gets lastRowBorder.
        val lastIndex = benchmarkItem.size - 1
        val lastRowBorder = Border(2.dp, colors.white)
        val gridBorder = Border(1.dp, colors.grey5)
        benchmarkItem.forEachIndexed { index, item ->
            Row(
                modifier = Modifier
                    .height(50.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The name cell's bottom padding follows its bottom border: 2dp under the last
                // row, otherwise the 1dp inner border width.
                val borderWeight = if (index == lastIndex) {
                    2.dp
                } else {
                    borderWidth
                }
                Column(
                    modifier = Modifier
                        .weight(0.7f)
                        .fillMaxHeight()
                        .background(colors.grey5)
                        .border(
                            innerBorder,
                            innerBorder,
                            innerBorder,
                            if (index == lastIndex) lastRowBorder else innerBorder,
                        )
                        .padding(
                            start = borderWidth + 16.dp,
                            top = borderWidth,
                            end = borderWidth,
                            bottom = borderWeight,
                        ),
                    verticalArrangement = Arrangement.Center,
                ) {
                    CFText(
                        item.displayName.uppercase(),
                        OldTypography.Overline.M(colors.white),
                    )
                }
                // Same rule for the value cell, except that ordinary rows use the 1dp grey grid
                // border width.
                val valueBottomPadding = if (index == lastIndex) {
                    2.dp
                } else {
                    gridBorder.strokeWidth
                }
                val valueBorder = Modifier
                    .fillMaxHeight()
                    .weight(0.3f)
                    .composed {
                        border(
                            gridBorder,
                            gridBorder,
                            gridBorder,
                            if (index == lastIndex) lastRowBorder else gridBorder,
                        )
                    }
                // The value cell keeps the grey 1dp grid lines on all sides and replaces only the
                // bottom line with the white 2dp border on the last row.
                Box(
                    modifier = valueBorder
                        .padding(
                            start = borderWidth,
                            top = borderWidth,
                            end = borderWidth,
                            bottom = valueBottomPadding,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    @Composable
                    fun ValueText(text: String) {
                        CFText(
                            text,
                            OldTypography.Overline.M(colors.grey5),
                        )
                    }
                    Row {
                        // A missing unit becomes an empty string, so the suffix below prints as a
                        // single space.
                        val unit = item.unit ?: ""
                        val value = item.value
                        // A null value shows "--" and skips the unit suffix entirely.
                        if (value == null) {
                            ValueText("--")
                        } else {
                            var hasUnitBeenProcessed = false
                            // Only a "sec" unit is parsed, as whole seconds. For example, 3725
                            // gives hours 1, minutes 2 and seconds 5, shown as "01:02:05". 125
                            // gives "02:05", and 0 gives just "0". A value that isn't an integer,
                            // such as "12.5", falls to the run block and is shown raw with " sec"
                            // after it.
                            if (unit == "sec") {
                                value.toIntOrNull()?.let {
                                    val seconds = it % 60
                                    val minutes = (it % 3600) / 60
                                    val hours = it / 3600
                                    val hoursMinutesSeconds = if (hours > 0) {
                                        "%02d:%02d:%02d".format(
                                            hours,
                                            minutes,
                                            seconds,
                                        )
                                    } else if (it == 0) {
                                        "0"
                                    } else {
                                        "%02d:%02d".format(
                                            minutes,
                                            seconds,
                                        )
                                    }
                                    ValueText(hoursMinutesSeconds)
                                    // The clock format already expresses the unit, so this flag
                                    // suppresses the " sec" suffix for parsed times.
                                    hasUnitBeenProcessed = true
                                } ?: run {
                                    ValueText(value)
                                }
                            } else {
                                ValueText(value)
                            }
                            // Every non-null value that wasn't turned into a clock time gets its
                            // unit appended, for example "100" then " kg".
                            if (!hasUnitBeenProcessed) {
                                CFText(
                                    " $unit",
                                    OldTypography.Overline.M(colors.grey5),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
/**
 * Draws one StatGroup table for each inner list of groups, in order, and skips empty lists. The
 * type of a group's first item picks its title and decides whether rankType applies, so that type
 * stands for the whole group. onShowInmoButtonClick is attached to the icon beside every group
 * title.
 */
@Composable
fun CompetitionStats(
    groups: List<List<ShareableAthleteHistoryItem>>,
    rankType: RankType,
    onShowInmoButtonClick: () -> Unit,
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        groups.forEach { levelGroup ->
            if (levelGroup.isEmpty()) return@forEach
            val yearType = levelGroup.first().item.type

            // Builds the title slot that StatGroup places in its header. Because the when is used
            // as an expression, it must cover every AthleteHistoryItemType, so adding a type won't
            // compile until it gets a title key here.
            val onShareGroupSnapshot = @Composable {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    CFText(
                        strings[
                            when (yearType) {
                                AthleteHistoryItemType.OPEN -> LocalizedStringKey.COMPETITION_STAT_TYPE_OPEN
                                AthleteHistoryItemType.QUARTERFINALS -> LocalizedStringKey.COMPETITION_STAT_TYPE_QUARTERFINALS
                                AthleteHistoryItemType.QUARTERFINALS_INDIVIDUAL -> LocalizedStringKey.COMPETITION_STAT_TYPE_QUARTERFINALS_INDIVIDUAL
                                AthleteHistoryItemType.QUARTERFINALS_TEAMS -> LocalizedStringKey.COMPETITION_STAT_TYPE_QUARTERFINALS_TEAMS
                                AthleteHistoryItemType.SEMIFINALS -> LocalizedStringKey.COMPETITION_STAT_TYPE_SEMIFINALS
                                AthleteHistoryItemType.SEMIFINAL -> LocalizedStringKey.COMPETITION_STAT_TYPE_SEMIFINAL
                                AthleteHistoryItemType.ONLINE_QUALIFIER -> LocalizedStringKey.COMPETITION_STAT_TYPE_ONLINE_QUALIFIER
                                AthleteHistoryItemType.REGIONALS -> LocalizedStringKey.COMPETITION_STAT_TYPE_REGIONALS
                                AthleteHistoryItemType.SANCTIONALS -> LocalizedStringKey.COMPETITION_STAT_TYPE_SANCTIONALS
                                AthleteHistoryItemType.OCCUPATIONAL_GAMES -> LocalizedStringKey.COMPETITION_STAT_TYPE_OCCUPATIONALGAMES
                                AthleteHistoryItemType.GAMES -> LocalizedStringKey.COMPETITION_STAT_TYPE_GAMES
                            }
                        ].uppercase(),
                        OldTypography.Overline.M(colors.cfBlue1),
                    )
                    Spacer(Modifier.width(16.dp))
                    // The icon is the only clickable part of the title. Its empty
                    // contentDescription gives it no spoken label.
                    Image(
                        painter = painterResource(id = R.drawable.ic_crossfit_games),
                        contentDescription = "",
                        modifier = Modifier.clickable(onClick = onShowInmoButtonClick),
                        colorFilter = ColorFilter.tint(colors.cfBlue1),
                    )
                }
            }
            StatGroup(
                groupName = onShareGroupSnapshot,
                levelGroup = levelGroup,
                yearType = yearType,
                rankType = rankType,
            )
        }

    }
}
/**
 * Draws a grey header holding the title slot and three column headers, then one 52dp row per
 * history item, with dividers between rows but none after the last. Header and body use the same
 * weights, 0.25, 0.32 and 0.43, so the year, division and rank columns line up.
 */
@Composable
fun StatGroup(
    groupName: @Composable () -> Unit,
    levelGroup: List<ShareableAthleteHistoryItem>,
    yearType: AthleteHistoryItemType,
    rankType: RankType,
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    // 24dp start inset shared by the title, the Year header, and the Year cell of rows that have
    // no dropdown arrow.
    val removeBorder = 24.dp

    // Headers are forced onto one line without wrapping, and each takes its share of the row
    // through weight.
    @Composable
    fun RowScope.CellHeader(
        text: String,
        weight: Float,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
    ) {
        CFText(
            text.uppercase(),
            OldTypography.Overline.Auto(colors.white, OldTypography.Overline.FontSizes.XXS),
            Modifier.weight(weight).then(modifier),
            textAlign = textAlign,
            singleLine = true,
            softWrap = false,
        )
    }

    Row(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(
                        color = colors.grey5,
                        shape = RectangleShape
                    )
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = removeBorder, top = 27.dp),
                    ) {
                        groupName()
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                    ) {
                        CellHeader(
                            strings[LocalizedStringKey.GENERAL_YEAR].uppercase(),
                            0.25f,
                            Modifier.padding(start = removeBorder),
                        )
                        CellHeader(
                            strings[LocalizedStringKey.GENERAL_DIVISION].uppercase(),
                            0.32f,
                        )
                        // For OPEN groups the rank header follows the toggle: "worldwide
                        // percentile" or "worldwide rank". Every other group type always shows the
                        // plain rank label.
                        CellHeader(
                            (if (yearType == AthleteHistoryItemType.OPEN) {
                                when (rankType) {
                                    RankType.PERCENTILE -> strings[LocalizedStringKey.GENERAL_WORLDWIDE_PERCENTILE]
                                    RankType.NUMBER -> strings[LocalizedStringKey.GENERAL_WORLDWIDE_RANK]
                                }
                            } else {
                                strings[LocalizedStringKey.GENERAL_RANK]
                            }).uppercase(),
                            0.43f,
                            Modifier.padding(end = 16.dp),
                            TextAlign.End,
                        )
                    }
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                ) {
                    val lastIndex = levelGroup.lastIndex
                    levelGroup.forEachIndexed { index, item ->
                        val athleteHistoryData = item.item
                        val expansion = athleteHistoryData.expansion
                        val rank = athleteHistoryData.rank
                        // Each row remembers its own expanded flag, which starts collapsed. It is
                        // tied to the row's position in levelGroup, not to the item.
                        val expanded = remember { mutableStateOf(false) }
                        // A row is clickable only when it has an expansion, and a click flips the
                        // remembered flag.
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .height(52.dp)
                                .then(
                                    if (expansion != null) {
                                        Modifier.clickable {
                                            expanded.value = !expanded.value
                                        }
                                    } else {
                                        Modifier
                                    },
                                ),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Column(
                                modifier = Modifier
                                    .weight(0.25f),
                                verticalArrangement = Arrangement.Center,
                            ) {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    if (athleteHistoryData.expansion != null) {
                                        HorizontalSpacer(8.dp)
                                        // The arrow points sideways (-90°) while collapsed and is
                                        // flipped (180°) while expanded.
                                        Image(
                                            modifier = if (expanded.value) {
                                                Modifier.rotate(180f)
                                            } else {
                                                Modifier.rotate(-90f)
                                            },
                                            painter = painterResource(
                                                id = R.drawable.ic_dropdown_arrow,
                                            ),
                                            contentDescription = null,
                                            colorFilter = ColorFilter.tint(colors.grey3),
                                        )
                                        HorizontalSpacer(8.dp)
                                    } else {
                                        // Rows without an expansion have no arrow, so this spacer
                                        // gives their year the same 24dp start inset as the
                                        // header.
                                        HorizontalSpacer(removeBorder)
                                    }
                                    CFText(
                                        athleteHistoryData.year.toString(),
                                        OldTypography.Overline.M(colors.black),
                                    )
                                }
                            }
                            CFText(
                                athleteHistoryData.divisionName,
                                OldTypography.Body.Auto(colors.black),
                                Modifier
                                    .weight(0.32f),
                                singleLine = true,
                            )
                            Column(
                                modifier = Modifier
                                    .padding(end = 16.dp)
                                    .weight(0.43f),
                                horizontalAlignment = Alignment.End,
                                verticalArrangement = Arrangement.Center,
                            ) {
                                // In OPEN groups the value follows the toggle: the percentile as
                                // text, or the place rank. Every other type shows rank.rank
                                // whatever the toggle is, matching the header above.
                                RankText(
                                    rank = if (yearType == AthleteHistoryItemType.OPEN) {
                                        when (rankType) {
                                            RankType.PERCENTILE -> athleteHistoryData.percentile.percentile.toString()
                                            RankType.NUMBER -> rank.rank
                                        }
                                    } else {
                                        rank.rank
                                    },
                                    textStyle = OldTypography.Overline.M(colors.cfBlue1),
                                    tieStyle = OldTypography.Overline.XS(colors.cfBlue1),
                                )
                            }
                        }
                        // The expansion null check also lets RowExpansion receive it as a non-null
                        // value.
                        if (expanded.value && expansion != null) {
                            RowExpansion(
                                expansion = expansion,
                                rankType = rankType,
                                yearType = yearType,
                            )
                        }
                        // Dividers go only between rows; a group with one item has none.
                        if (index < lastIndex) {
                            Divider()
                        }
                    }
                }
            }
        }
    }
}
/**
 * Feeds EventTableExpansion one entry per expansion item: the count, per-index lambdas for event
 * name, rank text and score, and a header label for the rank column. Its fixed weights are 0.3,
 * 0.3 and 0.4. The 16dp side and 14dp bottom padding keep the table inside the row's layout.
 */
@Composable
fun RowExpansion(expansion: AthleteHistory.Item.Expansion, rankType: RankType, yearType: AthleteHistoryItemType) {
    val strings = LocalStrings.current
    val list = expansion.items
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 14.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        EventTableExpansion(
            list.size,
            { index ->
                list[index].eventName
            },
            { index ->
                // As in StatGroup, only OPEN uses rankType; every other type always shows the
                // place rank.
                if (yearType == AthleteHistoryItemType.OPEN) {
                    when (rankType) {
                        RankType.NUMBER -> list[index].rank.rank
                        // An event with no percentile yields null instead of failing, since both
                        // percentile and its value are read with safe calls.
                        RankType.PERCENTILE -> list[index].percentile?.percentile?.toString()
                    }
                } else {
                    list[index].rank.rank
                }
            },
            { index ->
                list[index].score
            },
            {
                null
            },
            {},
            Modifier,
            true,
            {
                // The rank column's label follows the same OPEN-only rule as StatGroup's rank
                // header, so the table and its parent row read alike.
                if (yearType == AthleteHistoryItemType.OPEN) {
                    when (rankType) {
                        RankType.NUMBER -> strings[LocalizedStringKey.GENERAL_WORLDWIDE_RANK]
                        RankType.PERCENTILE -> strings[LocalizedStringKey.GENERAL_WORLDWIDE_PERCENTILE]
                    }
                } else {
                    strings[LocalizedStringKey.GENERAL_RANK]
                }
            },
            0.3f,
            0.3f,
            0.4f,
        )
    }
}
/**
 * parentScope must be the BoxWithConstraints scope created in AthleteDetailScreen, because its
 * maxHeight sizes the header. With 800dp available, the header is 360dp. The athlete's cover and
 * profile picture URL, the division list, the grouped history and the benchmarks are passed
 * through unchanged.
 */
@Composable
fun Content(
    parentScope: BoxWithConstraintsScope,
    athlete: CompetitionAthlete,
    onToggleFollowAthlete: () -> Unit,
    userFollowsAthlete: Boolean?,
    groups: List<List<ShareableAthleteHistoryItem>>,
    benchmarks: List<CompetitionAthlete.BenchmarkItem>?,
    shareEnabled: Boolean,
    onShareClicked: () -> Unit,
    rankType: RankType,
    onToggleRankType: () -> Unit,
    dlrs: List<DivisionLevelAndRank>?,
    scrollState: ScrollState,
) {
    val colors = LocalColors.current
    // The cover header takes 45% of the available height, and the white stats column starts 16dp
    // in from the start edge, leaving a blue strip beside it.
    val headerHeight = parentScope.maxHeight * 0.45f
    // The detail with its header and the levels info sheet are laid out together by
    // LevelsContainerLayout, which hands over the callback that opens the sheet.
    LevelsContainerLayout { showLevelsInfo ->
        AthleteDetailContent(
            scrollState = scrollState,
            mh = headerHeight,
            colors = colors,
            startSpacing = 16.dp,
            profileCover = athlete.profileCover,
            profileIcon = athlete.profilePicUrl,
            dlrs = dlrs,
            athlete = athlete,
            userFollowsAthlete = userFollowsAthlete,
            onToggleFollowAthlete = onToggleFollowAthlete,
            shareable = shareEnabled,
            onShareClicked = onShareClicked,
            groups = groups,
            rankType = rankType,
            onToggleRankType = onToggleRankType,
            benchmarks = benchmarks,
            showLevelsInfo = showLevelsInfo,
        )
    }
}
/**
 * Fills the whole screen in the blue used by Loading, with the message in white and centred with
 * 24dp padding.
 */
@Composable
fun Error(error: String) {
    val colors = LocalColors.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = colors.cfBlue1,
                shape = RectangleShape,
            )
            .padding(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        CFText(
            error,
            OldTypography.Body.M(colors.white),
            textAlign = TextAlign.Center,
        )
    }
}
/**
 * Uses the same full-screen blue background as Error, so only the centred spinner differs between
 * the two states.
 */
@Composable
fun Loading() {
    val colors = LocalColors.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = colors.cfBlue1,
                shape = RectangleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        LoadingSpinner()
    }
}
/**
 * Returns a white border of the given width, 1dp by default. It is composable only because it
 * reads LocalColors, so it can be called only during composition, as Benchmarks does.
 */
@Composable
fun innerBorder(width: Dp = 1.dp): Border {
    val colors = LocalColors.current
    return Border(width, colors.white)
}
