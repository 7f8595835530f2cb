/*
 * Lays out one schedule as a single lazy list: a header row with the schedule's name, then the
 * items of every block flattened one after another, each followed by a divider. The caller owns
 * the LazyListState, so it can read or set the scroll position. Each row is built by CategoryItem
 * from smaller parts: a date column, a time line with an optional status, the title, the location,
 * link buttons and an arrow. A tap on the row or on the arrow calls onClickItem with the item;
 * link buttons call onClickCta with their CTA instead.
 */
package com.syvevex.games.android.ui.competitions.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.CTA
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleSuccessViewState
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The items of one schedule, block after block, each with its date, time, title, location and
 * links. A tap on an item opens its detail; a tap on a link hands the link to [onClickCta]. Games
 * stages show the status of each item (live now, or over) beside its time.
 */
@Composable
fun CompetitionsStageCategoryLayout(
    schedule: StageScheduleSuccessViewState.Schedule,
    onClickCta: (CTA) -> Unit,
    scrollState: LazyListState,
    isGamesStage: Boolean,
    onClickItem: (StageScheduleSuccessViewState.Schedule.Block.Item) -> Unit,
) {
    val colors = LocalColors.current
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.white),
        state = scrollState,
        contentPadding = PaddingValues(bottom = 40.dp),
    ) {
        // Row 0 is the schedule's name, so the first item of the first block is row 1; the
        // auto-scroll of the schedule screen counts on this.
        item {
            // This row is present even when the name is null, with empty text, so the row count
            // stays the same.
            CFText(
                text = schedule.name.orEmpty().uppercase(Locale.ROOT),
                style = OldTypography.Overline.S(colors.grey1),
                modifier = Modifier.padding(horizontal = marginSpacer, vertical = 12.dp),
            )
        }
        // Blocks add no header rows of their own. With blocks of three and two items, the second
        // block's first item is row 4.
        for (block in schedule.blocks) {
            // No key is passed, so rows are identified by position in the list.
            items(block.items) { item ->
                CategoryItem(item, isGamesStage, onClickCta, onClickItem)
                Divider(color = colors.grey2)
            }
        }
    }
}

@Composable
private fun CategoryItem(
    item: StageScheduleSuccessViewState.Schedule.Block.Item,
    isGamesStage: Boolean,
    onClickCta: (CTA) -> Unit,
    onClickItem: (StageScheduleSuccessViewState.Schedule.Block.Item) -> Unit,
) {
    val colors = LocalColors.current
    // Clickable comes before padding, so the padded margin of the row is tappable too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClickItem(item) }
            .padding(horizontal = marginSpacer, vertical = 12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A missing end day or month becomes an empty string, which CategoryItemDate reads as
        // having no end.
        CategoryItemDate(
            item.displayStartDay,
            item.displayStartMonth,
            item.displayEndDay.orEmpty(),
            item.displayEndMonth.orEmpty(),
        )
        HorizontalSpacer(12.dp)
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CategoryItemTime(item.startDateMillis)
                // The status is only shown for games stages.
                if (isGamesStage) {
                    HorizontalSpacer(8.dp)
                    CategoryItemStatus(item.status)
                }
            }
            VerticalSpacer(4.dp)
            CFText(text = item.title, style = Typography.Header.XS(colors.black))
            item.location?.takeIf { it.isNotEmpty() }?.let {
                VerticalSpacer(2.dp)
                CFText(text = it, style = OldTypography.Body.S(colors.grey1))
            }
            CategoryLinks(item.links, onClickCta)
        }
        // The arrow calls the same handler as a tap on the row.
        DetailButton { onClickItem(item) }
    }
}

/**
 * The start day over its month; an end on another day follows under a dash.
 */
@Composable
fun CategoryItemDate(startDay: String, startMonth: String, endDay: String, endMonth: String) {
    val colors = LocalColors.current
    Column(
        modifier = Modifier.width(44.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CFText(text = startDay, style = Typography.Data.MBold(colors.black), textAlign = TextAlign.Center)
        CFText(text = startMonth, style = OldTypography.Overline.XS(colors.grey1), textAlign = TextAlign.Center)
        // A start of 12 MAR with an end of 12 MAR shows one date. An end of 14 MAR adds a dash and
        // 14 MAR, and so does 12 APR.
        if (endDay.isNotEmpty() && (endDay != startDay || endMonth != startMonth)) {
            CFText(text = "-", style = OldTypography.Overline.XS(colors.grey1), textAlign = TextAlign.Center)
            CFText(text = endDay, style = Typography.Data.MBold(colors.black), textAlign = TextAlign.Center)
            CFText(text = endMonth, style = OldTypography.Overline.XS(colors.grey1), textAlign = TextAlign.Center)
        }
    }
}

/**
 * The start time of an item in the device's time zone, e.g. "9:30 AM EST".
 */
@Composable
fun CategoryItemTime(startDateMillis: Long) {
    val colors = LocalColors.current
    // The formatter uses the JVM's default locale and time zone, and it is rebuilt on every
    // recomposition. The pattern gives the hour without padding, the AM/PM marker and the short
    // zone name.
    val time = SimpleDateFormat("h:mm a zzz", Locale.getDefault()).format(Date(startDateMillis))
    CFText(text = time, style = OldTypography.Overline.XS(colors.grey1))
}

@Composable
private fun CategoryItemStatus(status: StageScheduleSuccessViewState.Schedule.Block.Item.Status) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    // FUTURE shows nothing; the when covers every status, so a new enum value would fail to
    // compile here.
    when (status) {
        StageScheduleSuccessViewState.Schedule.Block.Item.Status.IN_PROGRESS -> CFText(
            text = strings[LocalizedStringKey.WATCH_LIVE_NOW].uppercase(Locale.ROOT),
            style = OldTypography.Overline.XS(colors.liveRed),
        )
        StageScheduleSuccessViewState.Schedule.Block.Item.Status.COMPLETE -> CFText(
            text = strings[LocalizedStringKey.STAGE_LANDING_STATUS_COMPLETE].uppercase(Locale.ROOT),
            style = OldTypography.Overline.XS(colors.grey3),
        )
        StageScheduleSuccessViewState.Schedule.Block.Item.Status.FUTURE -> Unit
    }
}

/**
 * One small button per link of the item, in the order the schedule gives them.
 */
@Composable
fun CategoryLinks(links: List<CTA>, onClickCta: (CTA) -> Unit) {
    // With no links there is no spacer and no row.
    if (links.isEmpty()) return
    VerticalSpacer(8.dp)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The buttons are sorted by ascending position. sortedBy is stable, so links with equal
        // positions keep the order they came in.
        for (link in links.sortedBy { it.position }) {
            ButtonView(
                text = link.text,
                style = ButtonStyle.Secondary.Black(),
                size = ButtonSize.XSmall,
                onClick = { onClickCta(link) },
                fillWidth = false,
            )
        }
    }
}

@Composable
fun DetailButton(onClick: () -> Unit) {
    val colors = LocalColors.current
    // Padding comes before clickable, so the 8 dp gap is not part of the arrow's own tap target.
    // That gap still lies inside the row, whose tap calls the same handler.
    Icon(
        painter = painterResource(R.drawable.ic_right_arrow),
        contentDescription = null,
        tint = colors.grey3,
        modifier = Modifier
            .padding(start = 8.dp)
            .clickable { onClick() },
    )
}
