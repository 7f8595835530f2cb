/*
 * Dispatches on classId to one of three behaviours around a ProgressViewModel. Id 0 logs the
 * progress tab event and returns a disposer whose dispose calls cleanup. Id 1 logs a score-saved
 * event for a benchmark row. Every other id calls initialize on the captured model.
 */
package com.syvevex.games.android.ui.progress

import androidx.compose.runtime.DisposableEffectScope
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants.EventName
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants.Tab
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.ui.benchmark.UserBenchmarkItemViewModel.Text.Benchmark
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel

// Shared body of several progress screen callbacks; classId selects which one runs.
class ProgressScreenLambda0(model: ProgressViewModel, classId: Int) : Function1<Any?, Any> {
    @JvmField
    val classId: Int = classId

    @JvmField
    val model: ProgressViewModel = model

    override fun invoke(obj: Any?): Any {
        val i = this.classId
        val progressViewModel = this.model
        when (i) {
            0 -> {
                // The cast only checks the argument type; the effect scope is not otherwise used.
                obj as DisposableEffectScope
                progressViewModel.trackEvent(AnalyticsUtil.buildTab(Tab.PROGRESS))
                return ProgressScreenOnDispose(progressViewModel, 0)
            }
            1 -> {
                val benchmark = obj as Benchmark
                val str = benchmark.value
                // A null or empty value means no score has been recorded yet, so "" yields
                // LOG_SCORE_SAVED while "42" yields EDIT_SCORE_SAVED.
                val eventName = if (str == null || str.length == 0) EventName.LOG_SCORE_SAVED else EventName.EDIT_SCORE_SAVED
                progressViewModel.trackEvent(AnalyticsUtil.buildBenchmarkItemClicked(eventName, benchmark.title))
                return Unit
            }
            2 -> {
                obj as ProgressViewModel
                progressViewModel.initialize()
                return Unit
            }
            else -> {
                obj as ProgressViewModel
                progressViewModel.initialize()
                return Unit
            }
        }
    }
}
