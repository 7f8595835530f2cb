/*
 * Supplies either a unit conversion or a validity check for weight text, chosen by classId, after
 * casting benchmark to Weight.
 */
package com.syvevex.games.android.ui.progress.benchmark

import com.syvevex.mobile.consumer.common.ui.benchmark.UserBenchmarkItemViewModel.Text.Benchmark
import com.syvevex.mobile.consumer.common.ui.benchmark.UserBenchmarkItemViewModel.Text.Benchmark.Weight

import io.ktor.util.convertToKg
import io.ktor.util.convertToLb

class EditBenchmarkLambda26(val benchmark: Benchmark, private val classId: Int): (String, Boolean) -> Any {

    override fun invoke(v: String, isKg: Boolean): Any = when (classId) {

        0 -> {
            benchmark as Weight
            // A conversion that returns null yields an empty string, so this branch always returns
            // a String.
            if (isKg) v.convertToKg() ?: "" else v.convertToLb() ?: ""
        }
        else -> {
            benchmark as Weight
            val intValue = v.toIntOrNull()
            // Accepts only whole numbers from 1 to 2000, so "150" is true, while "0", "2001" and
            // "12.5" are false.
            intValue != null && intValue > 0 && intValue <= 2000
        }
    }
}
