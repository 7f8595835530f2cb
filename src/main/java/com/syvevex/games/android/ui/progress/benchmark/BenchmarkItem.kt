package com.syvevex.games.android.ui.progress.benchmark

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalOrdinalConverter
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.data.models.Benchmark
import com.syvevex.mobile.consumer.common.data.models.BenchmarkDetail
import com.syvevex.mobile.consumer.common.data.models.BenchmarkPercentileCompareType
import com.syvevex.mobile.consumer.common.ui.benchmark.UserBenchmarkItemViewModel
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The item of a benchmark, by how its score is measured: a time, a weight or a count of reps.
 */
fun Benchmark.toItemViewModel(): UserBenchmarkItemViewModel.Text.Benchmark = when (type.lowercase()) {
    "time" -> UserBenchmarkItemViewModel.Text.Time(this)
    "weight" -> UserBenchmarkItemViewModel.Text.Weight(this)
    else -> UserBenchmarkItemViewModel.Text.Reps(this)
}

/**
 * The benchmark's percentile against the compare group, which the users API keys by the group's
 * name in lower case ("all", "men", "women"); null when it has none.
 */
fun Benchmark.percentileFor(compareType: BenchmarkPercentileCompareType): Int? =
    (percentiles[compareType.type.name.lowercase(Locale.ROOT)] as? Number)?.toDouble()?.roundToInt()

/**
 * One benchmark of the Progress tab: its name, the logged score with its date, where the score
 * stands against the compare group, and the button that logs a first score or edits the last one.
 */
@Composable
fun BenchmarkItem(
    benchmark: UserBenchmarkItemViewModel.Text.Benchmark,
    detail: BenchmarkDetail?,
    percentile: Int?,
    viewModel: ProgressViewModel,
    onClick: (UserBenchmarkItemViewModel.Text.Benchmark) -> Unit,
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    // A null or empty value means no score was logged yet.
    val logged = !benchmark.value.isNullOrEmpty()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.black)
            .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                // Locale.ROOT keeps the upper-casing the same on every device locale.
                CFText(benchmark.title.uppercase(Locale.ROOT), Typography.Header.XS(colors.white))
                // An empty description adds no line, the same as a missing one.
                detail?.description?.takeIf { it.isNotEmpty() }?.let {
                    CFText(it, OldTypography.Body.S(colors.grey1))
                }
            }
            // A missing displayValue shows as empty even when a score is logged.
            CFText(
                if (logged) benchmark.displayValue.orEmpty() else "--",
                Typography.Data.MBold(colors.white),
            )
        }
        // This depends only on updateDate, so the date line can appear without a logged value. The
        // pattern gives the short month name, the day and a four-digit year, all upper-cased.
        benchmark.benchmark.updateDate?.let { date ->
            VerticalSpacer(4.dp)
            CFText(
                strings[LocalizedStringKey.BENCHMARKS_LAST_LOGGED].uppercase(Locale.ROOT) + " " +
                    date.format("MMM d, yyyy").uppercase(Locale.ROOT),
                OldTypography.Overline.XS(colors.grey1),
            )
        }
        // Both a score and a percentile are needed; a percentile without a score stays hidden.
        if (logged && percentile != null) {
            VerticalSpacer(12.dp)
            BenchmarkPercentile(percentile)
        }
        VerticalSpacer(12.dp)
        ButtonView(
            text = strings[if (logged) LocalizedStringKey.BENCHMARKS_EDIT_SCORE else LocalizedStringKey.BENCHMARKS_LOG_SCORE],
            style = ButtonStyle.Secondary.Black(1),
            size = ButtonSize.XSmall,
            onClick = {
                // The form opens first; the click is tracked as an edit when a score exists and
                // as a first log otherwise.
                onClick(benchmark)
                val eventName = if (logged) AnalyticsConstants.EventName.EDIT_SCORE_CLICKED else AnalyticsConstants.EventName.LOG_SCORE_CLICKED
                viewModel.trackEvent(AnalyticsUtil.buildBenchmarkItemClicked(eventName, benchmark.title))
            },
            fillWidth = false,
        )
    }
}

/**
 * A bar filled to [percentile] percent, with the ordinal ("75TH") above the end of the fill.
 */
@Composable
fun BenchmarkPercentile(percentile: Int) {
    val colors = LocalColors.current
    val ordinal = LocalOrdinalConverter.current
    // Clamped before the division, so the share is always between 0 and 1: 75 gives 0.75, 120
    // gives 1.0, -5 gives 0.0. The label below still shows the unclamped number.
    val share = percentile.coerceIn(0, 100) / 100f
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // The label sits over the end of the fill, so its box takes the filled share.
            if (share > 0f) {
                // Compose rejects a weight of zero or less, so this box exists only for a share
                // above 0. At 75 the box takes 75% of the row, and CenterEnd puts the label's
                // right edge at the 75% mark.
                Box(modifier = Modifier.weight(share), contentAlignment = Alignment.CenterEnd) {
                    CFText(ordinal(percentile).uppercase(Locale.ROOT), OldTypography.Overline.XS(colors.cfBlue2))
                }
            } else {
                // At 0 the label sits unweighted at the start of the row.
                CFText(ordinal(percentile).uppercase(Locale.ROOT), OldTypography.Overline.XS(colors.cfBlue2))
            }
            // The spacer is skipped at 100, where its weight would be zero.
            if (share < 1f) {
                Box(modifier = Modifier.weight(1f - share))
            }
        }
        VerticalSpacer(4.dp)
        // The grey track is 8dp tall with the same 8dp corners as the fill, so a full bar covers
        // it exactly.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(colors.grey5),
        ) {
            // fillMaxWidth(share) takes the clamped share of the track's width; at 0 the fill has
            // no width.
            Box(
                modifier = Modifier
                    .fillMaxWidth(share)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(8.dp))
                    .background(colors.buttonBlue),
            )
        }
    }
}
