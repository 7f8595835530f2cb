/*
 * Holds the arguments of one CompetitionsStageCategoryLayout call, a schedule with its list scroll
 * state and callbacks, so that a stored Composer-taking function can repeat that call.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.syvevex.games.android.ui.competitions.schedule.CompetitionsStageCategoryLayout
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleSuccessViewState.Schedule

internal class StageCategoryLambda(
    private val schedule: Schedule,
    private val function: Function1<Day, Unit>,
    private val state: LazyListState,
    private val flag: Boolean,
    private val eventFunction: Function1<StageScheduleEvent, Unit>,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        flags: Int
    ) {
        // The same LazyListState instance is passed on every call, so the list position stays in
        // the caller's state object; changed gets its lowest bit set first.
        CompetitionsStageCategoryLayout(
            schedule,
            function,
            state,
            flag,
            eventFunction,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
