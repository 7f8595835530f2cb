/*
 * Wraps a call to Dimension.Content as a (Composer, Int) lambda that holds every argument the call
 * needs. The value function, the time and weight change callbacks, and the dismiss and confirm
 * actions are passed on unchanged, along with the composer.
 */
package com.syvevex.games.android.ui.progress.benchmark

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import coil.size.Dimension

import com.syvevex.mobile.consumer.common.ui.benchmark.UserBenchmarkItemViewModel.Text.Benchmark
import com.syvevex.mobile.consumer.common.ui.benchmark.UserBenchmarkItemViewModel.Text.Benchmark.Time
import com.syvevex.mobile.consumer.common.ui.benchmark.UserBenchmarkItemViewModel.Text.Benchmark.Weight

class EditBenchmarkLambda30(
    private val benchmark: Benchmark,
    private val isKg: Boolean,
    private val isMale: Boolean,
    private val value: (String, Boolean) -> Any,
    private val lb: (Time, String, String) -> Unit,
    private val onValueChange: (Weight, String, String) -> Unit,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    private val flag: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i: Int) = Dimension.Content(
        benchmark,
        isKg,
        isMale,
        value,
        lb,
        onValueChange,
        onDismiss,
        onConfirm,
        composer,
        updateChangedFlags(flag or 1),
    )
}
