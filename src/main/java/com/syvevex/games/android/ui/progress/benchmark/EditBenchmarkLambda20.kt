/*
 * Handles a three-argument benchmark edit chosen by classId: 0 saves a time entry from minute and
 * second strings, and any other value saves a weight entry with its unit. Both branches call
 * onSelected at once, then save inside a launched coroutine and call onDone once the save returns.
 */
package com.syvevex.games.android.ui.progress.benchmark

import com.syvevex.mobile.consumer.common.ui.benchmark.UserBenchmarkItemViewModel.Text.Benchmark
import com.syvevex.mobile.consumer.common.ui.benchmark.UserBenchmarkItemViewModel.Text.Benchmark.Time
import com.syvevex.mobile.consumer.common.ui.benchmark.UserBenchmarkItemViewModel.Text.Benchmark.Weight
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EditBenchmarkLambda20 (
    private val onSelected: (Benchmark) -> Unit,
    private val scope: CoroutineScope,
    private val viewModel: ProgressViewModel,
    private val onDone: (Benchmark) -> Unit,
    private val classId: Int,
) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (classId) {
            0 -> {
                val benchmarkItem = p1 as Time
                val minutes = p2 as String
                val seconds = p3 as String
                onSelected(benchmarkItem)
                // onDone runs after saveTimeBenchmark returns, inside the same coroutine, not at
                // the moment this callback fires.
                scope.launch {
                    viewModel.saveTimeBenchmark(minutes, seconds, benchmarkItem)
                    onDone(benchmarkItem)
                }
            }
            else -> {
                // p2 is the weight text and p3 the unit, both passed to saveWeightBenchmark as
                // unparsed strings.
                val benchmarkItem = p1 as Weight
                val weight = p2 as String
                val selectedUnit = p3 as String
                onSelected(benchmarkItem)
                scope.launch {
                    viewModel.saveWeightBenchmark(weight, selectedUnit, benchmarkItem)
                    onDone(benchmarkItem)
                }
            }
        }
    }
}
