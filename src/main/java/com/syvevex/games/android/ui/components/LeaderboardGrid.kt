/*
 * Renders a leaderboard as a table of competitor rows, each of which can expand to show a
 * per-event breakdown. LeaderboardGrid packs the rows, callbacks and flags into a ViewState and
 * passes it through LeaderboardGridScaffold, which publishes it and the metadata as composition
 * locals. LazyGrid and NonLazyGrid read those locals and pick exactly one body: an error, a
 * spinner, an empty message, or the rows. Each TableRow keeps its own expanded flag; when set,
 * LeaderboardExpansion turns the row's scores and the metadata event names into index-based
 * callbacks for EventTableExpansion. The grid composables must run inside the scaffold's
 * providers, because outside it LazyGrid draws nothing and NonLazyGrid shows only a header and the
 * empty message.
 */
package com.syvevex.games.android.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.CountryFlag
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalOrdinalConverter
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.data.models.LeaderboardMetaData
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import org.koin.compose.koinInject
import java.util.Locale

/**
 * Loading, EmptyList and Error share these paddings. LazyGrid also uses leaderboardRowHeight as
 * its bottom content padding, so the list can scroll the last row one full row height above the
 * bottom edge.
 */
val altStateTopPadding:        Dp = 80.dp
val altStateHorizontalPadding: Dp = 35.dp
val leaderboardRowHeight:      Dp = 90.dp

/**
 * Both locals default to null, so every reader must handle their absence. For example,
 * LeaderboardExpansion falls back to "-" for event names and NonLazyGrid falls back to the empty
 * state.
 */
val LocalLeaderboardMetaData = compositionLocalOf<LeaderboardMetaData?> { null }
val LocalViewState          = compositionLocalOf<ViewState?> { null }

/**
 * Public entry point that builds a ViewState from the arguments and shows a scrolling grid inside
 * the scaffold. The profile-opening click handler is the only value created here rather than
 * passed in by the caller. The key and contentType arguments go straight to the LazyColumn items
 * call, and onTryAgain and onUpdateFilters reach only the error state.
 */
@Composable
fun LeaderboardGrid(
    leaderboardMetaData    : LeaderboardMetaData?,
    loading                : Boolean,
    maxCompetitors         : String?,
    rows                   : List<Leaderboard.Row>,
    dataColumnHeader       : String,
    state                  : LazyListState,
    key                    : ((Leaderboard.Row) -> Any)? = null,
    contentType            : ((Leaderboard.Row) -> Any?)? = null,
    onPopulateRank         : @Composable (Leaderboard.Row) -> String,
    onPopulateDataCellText : @Composable (Leaderboard.Row) -> String,
    scoreFirstInExpansion  : Boolean,
    rankFirstInExpansion   : Boolean,
    error                  : String?,
    onTryAgain             : (() -> Unit)? = null,
    onUpdateFilters        : (() -> Unit)? = null,
) {
    // The router is taken from Koin on every composition. Each row's profile button calls
    // openAthleteProfile with that row.
    val routerManager = koinInject<RouterManager>()
    val onClickViewProfile: (Leaderboard.Row) -> Unit = { row -> routerManager.openAthleteProfile(row) }

    // The ViewState arguments are positional, so their order must match its constructor. Several
    // are Strings or Booleans, and swapping two of them (for example the two expansion flags)
    // would still compile.
    LeaderboardGridScaffold(
        leaderboardMetaData,
        ViewState(
            rows,
            dataColumnHeader,
            error,
            onPopulateDataCellText,
            onClickViewProfile,
            onPopulateRank,
            loading,
            maxCompetitors,
            scoreFirstInExpansion,
            rankFirstInExpansion,
        )
    ) {
        // LazyGrid gets only the list-specific arguments directly. It reads the rows, texts and
        // flags from LocalViewState, so it must stay inside this content lambda.
        LazyGrid(
            state           = state,
            key             = key,
            contentType     = contentType,
            onTryAgain      = onTryAgain,
            onUpdateFilters = onUpdateFilters,
        )
    }
}

/**
 * Makes the metadata and view state visible to every composable in content. Nested grid pieces
 * read the locals instead of receiving parameters, so they only work when composed within this
 * call.
 */
@Composable
fun LeaderboardGridScaffold(
    leaderboardMetaData : LeaderboardMetaData?,
    viewState           : ViewState,
    content             : @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalLeaderboardMetaData provides leaderboardMetaData,
        LocalViewState provides viewState,
    ) {
        content()
    }
}

/**
 * Scrollable grid body. If no ViewState is provided it emits nothing, not even the header. The
 * when branches are checked in order, so an error hides the rows even when rows exist. The spinner
 * appears only while loading with no rows, so a refresh that still has old rows keeps showing
 * them.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun LazyGrid(
    state           : LazyListState,
    key             : ((Leaderboard.Row) -> Any)?,
    contentType     : ((Leaderboard.Row) -> Any?)?,
    onTryAgain      : (() -> Unit)?,
    onUpdateFilters : (() -> Unit)?,
) {
    val colors    = LocalColors.current
    val viewState = LocalViewState.current

    if (viewState != null) {
        val loading = viewState.loading
        val error   = viewState.error

        LazyColumn(
            modifier       = Modifier
                .fillMaxSize()
                .background(colors.white)
                .testTag("leaderboardList")
                .semantics { testTagsAsResourceId = true },
            state          = state,
            contentPadding = PaddingValues(bottom = leaderboardRowHeight),
        ) {
            // As a sticky header, the column labels stay pinned at the top while the rows scroll
            // beneath them.
            stickyHeader { LeaderboardGridHeaderRow() }

            when {
                error != null -> item {
                    Error(error, onTryAgain, onUpdateFilters)
                }
                loading && viewState.rows.isEmpty() -> item {
                    Loading()
                }
                viewState.rows.isEmpty() -> item {
                    EmptyList()
                }
                else -> items(
                    items       = viewState.rows,
                    key         = key,
                    contentType = contentType ?: { null },
                ) { row ->
                    TableRow(
                        row                    = row,
                        onPopulateDataCellText = viewState.onPopulateDataCellText,
                        onClickViewProfile     = viewState.onClickViewProfile,
                        onPopulateRank         = viewState.onPopulateRank,
                    )
                    // A divider follows every row, including the last one.
                    Divider(color = colors.grey2)
                }
            }
        }
    }
}

/**
 * Non-scrolling variant that places the header and rows directly in the caller's layout, with no
 * sticky header and no item reuse. Unlike LeaderboardGridHeaderRow, its first header cell is blank
 * instead of the rank label. Its error state is shown without retry or filter buttons.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun NonLazyGrid() {
    val strings             = LocalStrings.current
    val colors              = LocalColors.current
    val viewState           = LocalViewState.current
    val athleteHeaderText   = strings[LocalizedStringKey.LEADERBOARDS_ATHLETE_LABEL]

    val error   = viewState?.error
    // A missing ViewState counts as not loading, so with no state at all the checks below fall
    // through to EmptyList.
    val loading = viewState?.loading ?: false

    Row(
        modifier          = Modifier
            .background(colors.neutralGrey600)
            .height(dimensionResource(R.dimen.height_leaderboard_table_header))
            .testTag("leaderboardList")
            .semantics { testTagsAsResourceId = true },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The blank cell keeps the 0.1 weight slot so the athlete header lines up with the name
        // column in TableRow.
        TableHeader(
            text   = "",
            weight = 0.1f,
        )
        TableHeader(
            text   = athleteHeaderText,
            weight = 0.6f,
        )
        val dataColumnHeaderText = viewState?.dataColumnHeader
        // When there is no data header, only weights 0.1 and 0.6 remain. Their cells then split
        // the width 1:6, so the athlete header widens past the name column in the rows.
        if (dataColumnHeaderText != null) {
            TableHeader(
                text      = dataColumnHeaderText,
                weight    = 0.3f,
                modifier  = Modifier.padding(end = 24.dp),
                textAlign = TextAlign.End,
            )
        }
    }

    val rows = viewState?.rows

    if (error != null) {
        Error(error, null, null)
    } else if (loading && rows.isNullOrEmpty()) {
        Loading()
    } else if (rows.isNullOrEmpty()) {
        EmptyList()
    } else {
        // The !! cannot throw here, because reaching this branch means rows was non-null and
        // non-empty, which is only possible when viewState is non-null.
        viewState!!.rows.forEach {
            TableRow(
                row                    = it,
                onPopulateDataCellText = viewState.onPopulateDataCellText,
                onClickViewProfile     = viewState.onClickViewProfile,
                onPopulateRank         = viewState.onPopulateRank,
            )
            Divider(color = colors.grey2)
        }
    }
}

/**
 * Header for the lazy grid. It uses the same 0.1 / 0.6 / 0.3 weights and the same 24 dp end
 * padding on the data column as TableRow, so labels sit above their columns. The data header is
 * left out when the ViewState or its dataColumnHeader is null.
 */
@Composable
fun LeaderboardGridHeaderRow() {
    val viewState            = LocalViewState.current
    val strings              = LocalStrings.current
    val colors               = LocalColors.current

    val rankHeaderText       = strings[LocalizedStringKey.LEADERBOARDS_RANK_LABEL]
    val athleteHeaderText    = strings[LocalizedStringKey.LEADERBOARDS_ATHLETE_LABEL]

    Row(
        modifier          = Modifier
            .fillMaxWidth()
            .background(colors.neutralGrey600)
            .height(dimensionResource(R.dimen.height_leaderboard_table_header)),
        verticalAlignment = Alignment.CenterVertically
    ) {

        TableHeader(
            text      = rankHeaderText,
            weight    = 0.1f,
            textAlign = TextAlign.Center
        )
        TableHeader(
            text   = athleteHeaderText,
            weight = 0.6f
        )
        val dataColumnHeaderText = viewState?.dataColumnHeader
        if (dataColumnHeaderText != null) {
            TableHeader(
                text      = dataColumnHeaderText,
                weight    = 0.3f,
                modifier  = Modifier.padding(end = 24.dp),
                textAlign = TextAlign.End,
            )
        }

    }
}

/**
 * One competitor row: a fixed-height line with an arrow, an optional photo, the rank, the flag and
 * name, and a right-aligned data cell, plus an optional expansion below it. The rank and data
 * texts come from composable callbacks, so they are computed during composition for every row
 * drawn.
 */
@Composable
fun TableRow(
    row                   : Leaderboard.Row,
    onPopulateDataCellText: @Composable (Leaderboard.Row) -> String,
    onClickViewProfile    : (Leaderboard.Row) -> Unit,
    onPopulateRank        : @Composable (Leaderboard.Row) -> String,
) {
    val colors           = LocalColors.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.white),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            // Held with remember rather than rememberSaveable, so the flag lasts only while this
            // row stays composed. In a lazy list it resets once the row is scrolled away and
            // disposed.
            var expanded by remember { mutableStateOf(false) }

            // affiliate rows cannot be expanded
            val clickable = if (row.isAffiliate) {
                // Affiliate rows get no click handler and no arrow, but the arrow column keeps its
                // 0.1 weight so the name still lines up with the other rows.
                Modifier
            } else Modifier.clickable { expanded = !expanded }

            Row(
                modifier = Modifier
                    .height(leaderboardRowHeight)
                    .fillMaxWidth()
                    .then(clickable),
                verticalAlignment    = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier
                        .weight(0.1f)
                        .padding(start = 18.dp),
                ) {
                    if (!row.isAffiliate) {
                        Icon(
                            painter            = painterResource(id = R.drawable.ic_dropdown_arrow),
                            contentDescription = null,
                            modifier           = if (expanded) {
                                Modifier.rotate(180f)
                            } else Modifier.rotate(-90f),
                            tint               = colors.grey3
                        )
                    }
                }
                Column(
                    modifier            = Modifier.weight(0.6f),
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        val profileImageUrl        = row.profileImageUrl
                        val countryOfOriginFlagUrl = row.countryOfOriginFlagUrl

                        // The photo and its 12 dp gap are added only for a non-empty URL. Rows
                        // without a photo therefore start their rank text further left than rows
                        // with one.
                        if (profileImageUrl.isNotEmpty()) {
                            AsyncImage(
                                model              = profileImageUrl,
                                contentDescription = null,
                                modifier           = Modifier
                                    .size(52.dp)
                                    .clip(RoundedCornerShape(8.dp)),
                            )
                            Spacer(Modifier.width(12.dp))
                        }
                        val rankText = onPopulateRank(row)
                        Column {
                            CFText(
                                text  = rankText,
                                style = Typography.Data.M(colors.black)
                            )
                            Row(
                                verticalAlignment = Alignment.Top,
                            ) {
                                // A missing flag is replaced by a 20 dp spacer, the same as the
                                // second size passed to CountryFlag, so names stay aligned across
                                // rows.
                                if (!countryOfOriginFlagUrl.isNullOrEmpty()) {
                                    CountryFlag(
                                        countryOfOriginFlagUrl,
                                        15.dp,
                                        20.dp,
                                        modifier = Modifier.offset(y = 4.dp)
                                    )
                                } else HorizontalSpacer(20.dp)
                                HorizontalSpacer(6.dp)
                                CFText(
                                    text  = row.competitorName.uppercase(Locale.ROOT),
                                    style = Typography.Header.XS(colors.black),
                                )
                            }
                        }
                    }
                }
                CFText(
                    text      = onPopulateDataCellText(row),
                    style     = Typography.Data.MBold(colors.black),
                    modifier  = Modifier
                        .fillMaxWidth()
                        .weight(0.3f)
                        .padding(end = 24.dp),
                    textAlign = TextAlign.End,
                )
            }
            // The expansion is drawn below the fixed 90 dp line, so an expanded row grows taller
            // than leaderboardRowHeight.
            if (expanded) {
                LeaderboardExpansion(
                    row                = row,
                    onClickViewProfile = onClickViewProfile,
                )
            }
        }
    }
}

/**
 * Declared on RowScope so that weight can be applied. The weight is appended after the caller's
 * modifier, which means padding passed in (such as the 24 dp end padding) is applied outside the
 * weighted space.
 */
@Composable
fun RowScope.TableHeader(
    text                : String,
    weight              : Float,
    modifier            : Modifier = Modifier,
    textAlign           : TextAlign? = null
) {
    val colors          = LocalColors.current

    CFText(
        text      = text,
        style     = OldTypography.Overline.XS(colors.white),
        modifier  = modifier
            .weight(weight),
        textAlign = textAlign,
    )
}

/**
 * Pushes the spinner 80 dp down from the header and centers it horizontally.
 */
@Composable
fun Loading() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VerticalSpacer(height = altStateTopPadding)
        LoadingSpinner(false)
    }
}

/**
 * Shows the localized empty-list message, centered, with the shared top and side padding.
 */
@Composable
fun EmptyList() {
    val strings = LocalStrings.current
    val colors  = LocalColors.current
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = altStateHorizontalPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VerticalSpacer(height = altStateTopPadding)
        CFText(
            text      = strings[LocalizedStringKey.LEADERBOARDS_EMPTY_MESSAGE],
            style     = OldTypography.Body.M(colors.black),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Shows the error text, then each action button only if its callback is non-null. With both
 * callbacks null, only the message and the 28 dp gap beneath it remain. The 12 dp gap after Try
 * Again is added only when that button is shown.
 */
@Composable
fun Error(
    error           : String,
    onTryAgain      : (() -> Unit)?,
    onUpdateFilters : (() -> Unit)?,
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current

    Column(
        modifier = Modifier.fillMaxWidth()
            .fillMaxHeight()
            .padding(horizontal = altStateHorizontalPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        VerticalSpacer(height = altStateTopPadding)
        CFText(
            text = error,
            style = OldTypography.Body.M(colors.black),
            textAlign = TextAlign.Center,
        )
        VerticalSpacer(height = 28.dp)

        if (onTryAgain != null) {
            ButtonView(
                text     = strings[LocalizedStringKey.GENERAL_TRY_AGAIN],
                style    = ButtonStyle.Primary.Blue(),
                size     = ButtonSize.Small,
                onClick  = onTryAgain,
                fixedWidth = 120.dp,
            )

            VerticalSpacer(height = 12.dp)
        }
        if (onUpdateFilters != null) {
            ButtonView(
                text     = strings[LocalizedStringKey.UPDATE_FILTERS],
                style    = ButtonStyle.Secondary.Black(),
                size     = ButtonSize.Small,
                onClick  = onUpdateFilters,
                fixedWidth = 120.dp,
            )
        }
    }
}

/**
 * Adapts one row to EventTableExpansion. The event count comes from row.scores, not from the
 * metadata names. For example, with three scores and two event names, the third event is labeled
 * "-". Scores are shown first only when a ViewState exists and its scoreFirstInExpansion is true.
 * The rank column header reuses the grid's data column header, and becomes empty when it is
 * missing.
 */
@Composable
fun LeaderboardExpansion(
    row                : Leaderboard.Row,
    onClickViewProfile : (Leaderboard.Row) -> Unit,
) {
    val strings        = LocalStrings.current
    val meta           = LocalLeaderboardMetaData.current
    val viewState      = LocalViewState.current
    val names          = meta?.eventNames
    val scores         = row.scores

    EventTableExpansion(
        modifier         = Modifier.padding(horizontal = 12.dp),
        isScoreFirst     = viewState?.scoreFirstInExpansion == true,
        eventCount       = scores.size,
        onEventName      = { index -> names?.getOrNull(index)?.toString() ?: "-" },
        onRank           = { index -> scores.getOrNull(index)?.rank },
        onScore          = { index -> scores.getOrNull(index)?.score },
        onPending        = { index -> scores.getOrNull(index)?.isPending },
        content          = {
            ButtonView(
                text    = strings[LocalizedStringKey.LEADERBOARDS_VIEW_PROFILE],
                style   = ButtonStyle.Secondary.Black(),
                size    = ButtonSize.Small,
                onClick = { onClickViewProfile(row) },
            )
        },
        onRankHeaderText = { viewState?.dataColumnHeader?.uppercase() ?: "" },

        eventNameWeight = 0.34f,
        scoreWeight = 0.33f,
        rankWeight = 0.33f,
    )
}

/**
 * Generic per-event table driven by index callbacks from 0 until eventCount. The header and its
 * divider appear only when eventCount is above zero. Content is always drawn after the last event
 * row, so with zero events only content shows. The isScoreFirst flag swaps the score and rank
 * columns in both the header and each row, keeping them aligned.
 */
@Composable
fun EventTableExpansion(
    eventCount       : Int,
    onEventName      : (Int) -> String,
    onRank           : (Int) -> String?,
    onScore          : (Int) -> String?,
    onPending        : (Int) -> Boolean?,
    content          : @Composable () -> Unit,
    modifier         : Modifier = Modifier,
    isScoreFirst     : Boolean = false,
    onRankHeaderText : () -> String,
    eventNameWeight  : Float,
    scoreWeight      : Float,
    rankWeight       : Float,
) {
    val colors     = LocalColors.current
    val showHeader = eventCount > 0

    // The caller's modifier is chained after fillMaxWidth, so its padding is applied inside the
    // full-width area.
    Row(
        modifier = Modifier.fillMaxWidth().then(modifier),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            if (showHeader) {
                Row(
                    modifier          = Modifier
                        .fillMaxWidth()
                        .background(colors.white)
                        .padding(start = 12.dp, end = 8.dp)
                        .height(28.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    EventNameHeader(eventNameWeight)
                    if (isScoreFirst) {
                        ScoreHeader(scoreWeight)
                        RankHeader(onRankHeaderText(), rankWeight)
                    } else {
                        RankHeader(onRankHeaderText(), rankWeight)
                        ScoreHeader(scoreWeight)
                    }
                }
                Divider(color = colors.grey8)
            }
            for (index in 0 until eventCount) {
                val eventName       = onEventName(index)
                // alternate row backgrounds
                val backgroundColor = if (index % 2 == 1) colors.grey100 else colors.white
                // Pending scores are drawn in grey. A null answer from onPending is treated the
                // same as false.
                val textColor       = if (onPending(index) == true) colors.grey1 else colors.black
                val rank            = onRank(index)
                val score           = onScore(index)

                Row(
                    modifier          = Modifier
                        .fillMaxWidth()
                        .background(backgroundColor)
                        .padding(start = 12.dp)
                        .height(40.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    EventNameCell(eventName, eventNameWeight)
                    if (isScoreFirst) {
                        ScoreCell(score, textColor, scoreWeight)
                        RankCell(rank, textColor, rankWeight)
                    } else {
                        RankCell(rank, textColor, rankWeight)
                        ScoreCell(score, textColor, scoreWeight)
                    }
                }
            }
            content()
        }
    }
}

@Composable
fun RowScope.EventNameHeader(weight: Float) {
    val strings = LocalStrings.current
    CFText(
        text     = strings[LocalizedStringKey.GENERAL_WORKOUT].uppercase(Locale.ROOT),
        style    = headerTypography(),
        modifier = Modifier.weight(weight),
    )
}

@Composable
fun RowScope.ScoreHeader(weight: Float) {
    val strings = LocalStrings.current
    CFText(
        text      = strings[LocalizedStringKey.GENERAL_SCORE].uppercase(Locale.ROOT),
        style     = headerTypography(),
        modifier  = Modifier.weight(weight),
        textAlign = TextAlign.End,
    )
}

@Composable
fun RowScope.RankHeader(text: String, weight: Float) {
    CFText(
        text      = text.uppercase(Locale.ROOT),
        style     = headerTypography(),
        modifier  = Modifier.weight(weight),
        textAlign = TextAlign.End,
        maxLines  = 1,
    )
}

@Composable
fun RowScope.EventNameCell(text: String, weight: Float) {
    val colors = LocalColors.current
    CFText(
        text     = text,
        style    = Typography.Data.SBold(colors.black),
        modifier = Modifier.weight(weight),
    )
}

/**
 * Missing or empty ranks show "-". Text that parses as an integer is passed to the ordinal
 * converter; any other text, such as "T3", is shown unchanged. For example, "3" becomes
 * ordinalConverter(3), while "3a" stays "3a".
 */
@Composable
fun RowScope.RankCell(text: String?, color: Color, weight: Float) {
    val ordinalConverter = LocalOrdinalConverter.current
    // numeric ranks are shown as ordinals
    val rankText = if (text.isNullOrEmpty()) {
        "-"
    } else text.toIntOrNull()?.let { ordinalConverter(it) } ?: text

    CFText(
        text      = rankText,
        style     = Typography.Data.S(color),
        modifier  = Modifier.weight(weight).padding(end = 8.dp),
        textAlign = TextAlign.End,
    )
}

/**
 * Missing or empty scores show "-". Everything is uppercased with Locale.ROOT, so a score that
 * contains letters is displayed in capitals.
 */
@Composable
fun RowScope.ScoreCell(text: String?, color: Color, weight: Float) {
    CFText(
        text      = (if (text.isNullOrEmpty()) "-" else text).uppercase(Locale.ROOT),
        style     = Typography.Data.S(color),
        modifier  = Modifier.weight(weight).padding(end = 8.dp),
        textAlign = TextAlign.End,
    )
}

/**
 * Shared grey overline style for the three expansion headers, so they stay visually consistent.
 */
@Composable
fun headerTypography(): Typography.Overline.XS {
    val colors = LocalColors.current
    return Typography.Overline.XS(colors.grey1)
}
