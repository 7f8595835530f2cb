/*
 * Turns benchmark data models into display items: a shared base derives the title from the model's
 * display name, a value string with the unit appended, and ordering from the model's own
 * comparison. Time items swap in a minutes:seconds string as that value, Weight items flag a
 * kilogram unit, and Time also checks user-entered minutes and seconds.
 */
package com.syvevex.mobile.consumer.common.ui.benchmark

import com.syvevex.mobile.consumer.common.data.models.Benchmark as BenchmarkModel

sealed class UserBenchmarkItemViewModel {
    /**
     * @property[title] The title that should be displayed inside of the benchmark "box" layout
     * @property[value] The actual formatted value that should be displayed in the box next to the
     * title, "3 rds in 20mins" would be an example of a [value] for the [title] "Games".
     */
    sealed class Text : UserBenchmarkItemViewModel() {

        sealed class Benchmark(
            benchmark: BenchmarkModel,
            val value: String? = benchmark.value?.let { it.toString() },
        ) : Text(), Comparable<Benchmark> {
            val title = benchmark.displayName
            // Appends the unit after a space when one exists, otherwise shows the value alone; a
            // null value gives null even when a unit exists.
            val displayValue = value?.let { benchmark.unit?.let { unit -> "$it $unit" } ?: value }

            override fun compareTo(other: Benchmark): Int {
                return benchmark.compareTo(other.benchmark)
            }

            abstract val benchmark: BenchmarkModel
        }

        data class Time(
            override val benchmark: BenchmarkModel,
            val minutes: String? = benchmark.value?.let { it.div(60).toString() },
            val seconds: String? = benchmark.value?.let { (it % 60).toString().padStart(2, '0') },
            val formattedTime: String? =
                if (minutes != null && seconds != null) "$minutes:$seconds" else null,
        ) : Benchmark(
            benchmark = benchmark,
            value = formattedTime
        ) {

            companion object {
                /**
                 * Empty fields count as zero, but at least one field must parse and a non-empty
                 * field that fails to parse is rejected; "500" and "" total 30000 seconds and
                 * pass, while "501" fails the minutes range.
                 */
                fun isValid(minutes: String, seconds: String): Boolean {
                    val minutesInt = minutes.toIntOrNull()
                    val secondsInt = seconds.toIntOrNull()
                    if (minutesInt == null && secondsInt == null) return false

                    val minutesValid = minutes.isEmpty() || minutesInt in 0..500
                    val secondsValid = seconds.isEmpty() || secondsInt in 0..30000
                    val timeValid = (minutesInt?.times(60) ?: 0) + (secondsInt ?: 0) in 0..30000

                    return (minutesValid && secondsValid && timeValid)
                }
            }
        }

        data class Weight(
            override val benchmark: BenchmarkModel,
            val isMetric: Boolean = benchmark.unit?.lowercase() ?: "" == "kg",
        ) : Benchmark(benchmark)

        data class Reps(override val benchmark: BenchmarkModel) : Benchmark(benchmark)
    }

    companion object
}
