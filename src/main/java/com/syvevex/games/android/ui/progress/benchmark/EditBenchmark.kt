/*
 * Holds one benchmark's score form as text state keyed on the benchmark, so a different benchmark
 * resets every field. Typing keeps only digits, and the weight unit toggle converts the typed
 * amount. Save validates by kind, then launches the matching updateBenchmark call in the
 * composition's coroutine scope. The saving flag disables the button until that call returns;
 * success tracks a log or edit event and calls onDone, and failure shows a general error under the
 * fields.
 */
package com.syvevex.games.android.ui.progress.benchmark

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.ui.settings.components.MeasureUnitToggle
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.CFTextField
import com.syvevex.games.android.ui.shared.ModalHeader
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.ui.benchmark.UserBenchmarkItemViewModel
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Kilograms in one international pound; weights are multiplied by it to get kg and divided by it
 * to get lb.
 */
private const val KG_PER_LB = 0.45359237

/**
 * Converts a whole weight between pounds and kilograms; a value that is not a whole number is
 * left as typed.
 */
private fun convertWeight(value: String, toKg: Boolean): String =
    value.toIntOrNull()?.let { (if (toKg) it * KG_PER_LB else it / KG_PER_LB).roundToInt().toString() } ?: value

/**
 * The form that logs or edits the score of one benchmark, by how it is measured: minutes and
 * seconds for a time, an amount in kg or lb for a weight, a count for reps. The score is checked
 * before it is saved; a saved score closes the form through [onDone].
 */
@Composable
fun EditBenchmark(
    benchmark: UserBenchmarkItemViewModel.Text.Benchmark,
    viewModel: ProgressViewModel,
    onDone: () -> Unit,
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    val scope = rememberCoroutineScope()
    val kg = strings[LocalizedStringKey.BENCHMARK_MEASURE_KG]
    val lb = strings[LocalizedStringKey.BENCHMARK_MEASURE_LB]

    // For a time this holds the minutes. For a weight or reps it holds the whole score, taken from
    // the benchmark's value, and is empty when that value is null.
    var first by remember(benchmark) {
        mutableStateOf(
            when (benchmark) {
                is UserBenchmarkItemViewModel.Text.Time -> benchmark.minutes.orEmpty()
                else -> benchmark.benchmark.value?.toString().orEmpty()
            }
        )
    }
    var seconds by remember(benchmark) {
        // Only a time has seconds; any other kind keeps this empty and never shows its field.
        mutableStateOf((benchmark as? UserBenchmarkItemViewModel.Text.Time)?.seconds?.trim().orEmpty())
    }
    var isKg by remember(benchmark) {
        // A weight with no isMetric, and every other kind, starts in pounds.
        mutableStateOf((benchmark as? UserBenchmarkItemViewModel.Text.Weight)?.isMetric ?: false)
    }
    var error by remember(benchmark) { mutableStateOf<String?>(null) }
    var saving by remember(benchmark) { mutableStateOf(false) }

    // A non-empty stored value means the form edits an existing score; this picks both the header
    // title and the analytics event.
    val logged = !benchmark.value.isNullOrEmpty()
    val save: () -> Unit = save@{
        // Each kind is checked before anything is sent; only whole weights from 1 to 2000 pass.
        val invalid = when (benchmark) {
            is UserBenchmarkItemViewModel.Text.Time ->
                if (UserBenchmarkItemViewModel.Text.Time.isValid(first, seconds)) null else LocalizedStringKey.BENCHMARKS_TIME_ERROR
            is UserBenchmarkItemViewModel.Text.Weight ->
                if (first.toIntOrNull()?.let { it in 1..2000 } == true) null else LocalizedStringKey.BENCHMARKS_WEIGHT_ERROR
            else ->
                if (first.toIntOrNull()?.let { it >= 0 } == true) null else LocalizedStringKey.BENCHMARKS_REPS_ERROR
        }
        // An invalid score only sets the message; no request is made and the saving flag stays
        // off.
        if (invalid != null) {
            error = strings[invalid]
            return@save
        }
        error = null
        // The button is enabled only while this is false, so a second tap cannot start another
        // save before the first returns.
        saving = true
        scope.launch {
            // Each kind goes to its own updateBenchmark overload: a time passes minutes and
            // seconds, a weight passes the amount and its unit, and reps pass just the count. Each
            // returns whether the save succeeded.
            val saved = when (benchmark) {
                is UserBenchmarkItemViewModel.Text.Time -> viewModel.updateBenchmark(first, seconds, benchmark)
                is UserBenchmarkItemViewModel.Text.Weight -> viewModel.updateBenchmark(first, isKg, benchmark)
                is UserBenchmarkItemViewModel.Text.Reps -> viewModel.updateBenchmark(first, benchmark)
            }
            // Cleared on both outcomes, so a failed save can be tried again.
            saving = false
            if (saved) {
                // Saving a first score counts as a log, saving over one as an edit.
                val eventName = if (logged) AnalyticsConstants.EventName.EDIT_SCORE_SAVED else AnalyticsConstants.EventName.LOG_SCORE_SAVED
                viewModel.trackEvent(AnalyticsUtil.buildBenchmarkItemClicked(eventName, benchmark.title))
                onDone()
            } else {
                // A failed save keeps the form open with what was typed.
                error = strings[LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT]
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.white)
            .padding(bottom = 40.dp),
    ) {
        // The header is given onDone as its action, so closing without saving leaves the same way
        // as a successful save.
        ModalHeader(
            strings[if (logged) LocalizedStringKey.BENCHMARKS_EDIT_SCORE else LocalizedStringKey.BENCHMARKS_LOG_SCORE].uppercase(),
            onDone,
        )
        Column(modifier = Modifier.padding(horizontal = 24.dp)) {
            VerticalSpacer(16.dp)
            CFText(benchmark.title, OldTypography.Body.MBold(colors.black))
            VerticalSpacer(16.dp)
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only digits survive, so a minus sign or decimal point can never be typed: "1a2"
                // becomes "12". A digit string too long for an Int still fails validation, because
                // toIntOrNull returns null for it.
                ScoreField(
                    value = first,
                    onValueChange = { first = it.filter(Char::isDigit) },
                    unit = when (benchmark) {
                        is UserBenchmarkItemViewModel.Text.Time -> strings[LocalizedStringKey.BENCHMARK_MEASURE_MIN]
                        is UserBenchmarkItemViewModel.Text.Weight -> if (isKg) kg else lb
                        else -> strings[LocalizedStringKey.BENCHMARK_MEASURE_REPS]
                    },
                    modifier = Modifier.weight(1f),
                )
                // A time gets a second field for seconds next to the minutes, and the two share
                // the row's width equally.
                if (benchmark is UserBenchmarkItemViewModel.Text.Time) {
                    ScoreField(
                        value = seconds,
                        onValueChange = { seconds = it.filter(Char::isDigit) },
                        unit = strings[LocalizedStringKey.BENCHMARK_MEASURE_SEC],
                        modifier = Modifier.weight(1f),
                    )
                }
            }
            if (benchmark is UserBenchmarkItemViewModel.Text.Weight) {
                VerticalSpacer(12.dp)
                // Switching the unit converts the amount already typed.
                MeasureUnitToggle(if (isKg) kg else lb, arrayOf(kg, lb)) { unit ->
                    val toKg = unit == kg
                    // Choosing the unit already shown does nothing, so the amount is never
                    // converted twice. 100 lb becomes 45 kg, and switching back gives 99 lb,
                    // because each step rounds.
                    if (toKg != isKg) {
                        first = convertWeight(first, toKg)
                        isKg = toKg
                    }
                }
            }
            // Shown for both a failed check and a failed save, and cleared when a later check
            // passes.
            error?.let {
                VerticalSpacer(8.dp)
                CFText(it, OldTypography.Body.S(colors.red))
            }
            VerticalSpacer(24.dp)
            ButtonView(
                text = strings[LocalizedStringKey.GENERAL_SAVE],
                style = ButtonStyle.Primary.Blue(),
                size = ButtonSize.Large,
                onClick = save,
                enabled = !saving,
            )
        }
    }
}

/**
 * One number-keyboard input on a grey 56dp-high background, with its unit label after the text.
 * The keyboard type does not stop pasted characters; the callers' digit filter does.
 */
@Composable
private fun ScoreField(value: String, onValueChange: (String) -> Unit, unit: String, modifier: Modifier) {
    val colors = LocalColors.current
    CFTextField(
        text = value,
        onValueChange = onValueChange,
        style = OldTypography.Body.M(colors.black),
        modifier = modifier
            .background(colors.grey2)
            .height(56.dp)
            .padding(horizontal = 16.dp),
        after = { CFText(unit, OldTypography.Body.S(colors.grey1)) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    )
}
