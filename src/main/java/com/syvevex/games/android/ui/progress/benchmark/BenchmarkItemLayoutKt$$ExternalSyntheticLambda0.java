/*
 * Handles a click on a benchmark item. It first passes the benchmark to the caller's onClick
 * callback, then records an analytics event through the captured ProgressViewModel. The class id
 * chooses the event name: 0 records EDIT_SCORE_CLICKED and any other value records
 * LOG_SCORE_CLICKED. Both events carry the benchmark's title. Because onClick runs first, an
 * exception thrown by it stops the event from being tracked.
 */
package com.syvevex.games.android.ui.progress.benchmark;

import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants$EventName;
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants$Tab;
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil;
import com.syvevex.mobile.consumer.common.ui.base.CommonViewModel;
import com.syvevex.mobile.consumer.common.ui.benchmark.UserBenchmarkItemViewModel$Text$Benchmark;
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BenchmarkItemLayoutKt$$ExternalSyntheticLambda0 implements Function0 {
    public final int $r8$classId;
    public final Function1 f$0;
    public final UserBenchmarkItemViewModel$Text$Benchmark f$1;
    public final ProgressViewModel f$2;

    /**
     * The captured callback, benchmark and view model are fixed for the life of the handler, and
     * classId selects the event variant.
     */
    public BenchmarkItemLayoutKt$$ExternalSyntheticLambda0(Function1 onClick,
            UserBenchmarkItemViewModel$Text$Benchmark benchmark, ProgressViewModel progressViewModel, int classId) {
        this.$r8$classId = classId;
        this.f$0 = onClick;
        this.f$1 = benchmark;
        this.f$2 = progressViewModel;
    }

    @Override
    public final Object invoke() {
        int classId = $r8$classId;
        // The ProgressViewModel is held as CommonViewModel, and trackEvent is called through that
        // type.
        CommonViewModel viewModel = f$2;
        UserBenchmarkItemViewModel$Text$Benchmark benchmark = f$1;
        Function1 onClick = f$0;
        // For example, id 0 tracks EDIT_SCORE_CLICKED, while id 1, or any other value, tracks
        // LOG_SCORE_CLICKED.
        switch (classId) {
            case 0:
                {
                    // Edit an existing score
                    onClick.invoke(benchmark);
                    AnalyticsConstants$Tab lastKnownTab = AnalyticsUtil.lastKnownTab;
                    // The event is built from the event name and the benchmark title, then handed
                    // to the view model.
                    viewModel.trackEvent(AnalyticsUtil.buildBenchmarkItemClicked(AnalyticsConstants$EventName.EDIT_SCORE_CLICKED,
                            benchmark.title));
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Log a new score
                    onClick.invoke(benchmark);
                    AnalyticsConstants$Tab lastKnownTab = AnalyticsUtil.lastKnownTab;
                    viewModel.trackEvent(AnalyticsUtil.buildBenchmarkItemClicked(AnalyticsConstants$EventName.LOG_SCORE_CLICKED,
                            benchmark.title));
                    return Unit.INSTANCE;
                }
        }
    }
}
