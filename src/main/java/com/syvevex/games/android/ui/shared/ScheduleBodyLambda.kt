/*
 * Holds the arguments of one Body call for a schedule success state, with its day, event and
 * indexed-event callbacks, so that a stored Composer-taking function can repeat that call.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.syvevex.games.android.ui.competitions.schedule.Body
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleDetailViewModel.Success

internal class ScheduleBodyLambda(
    private val success: Success,
    private val flag: Boolean,
    private val function: Function1<Day, Unit>,
    private val eventFunction: Function1<StageScheduleEvent, Unit>,
    private val indexedEventFunction: Function2<Int, StageScheduleEvent, Unit>,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        flags: Int
    ) {
        // The callbacks are passed on as they are, and the stored changed value gets its lowest
        // bit set before updateChangedFlags.
        Body(
            success,
            flag,
            function,
            eventFunction,
            indexedEventFunction,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
