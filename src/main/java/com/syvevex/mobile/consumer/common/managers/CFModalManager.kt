package com.syvevex.mobile.consumer.common.managers

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleDetailViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleSuccessViewState
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleViewModel
import org.koin.core.Koin

class CFModalManager() {
    /**
     * While no layout listener is attached, every call below does nothing.
     */
    var _listener: CFModalLayoutListener? = null

    /**
     * The layout attaches itself when it enters the screen; the latest one receives the calls.
     */
    fun addListener(listener: CFModalLayoutListener) {
        _listener = listener
    }

    /**
     * Detaches the layout only if it is still the attached one.
     */
    fun removeListener(listener: CFModalLayoutListener) {
        if (_listener === listener) _listener = null
    }

    fun updateAndShow(backgroundShape: RoundedCornerShape, route: ModalRoute?) {
          _listener?.updateAndShow(backgroundShape, route)
      }

    fun hideSheet() {
          _listener?.hideSheet()
      }

    fun dispose() {
          _listener?.dispose()
      }

    /**
     * Closes the open modal; the sheet disposes its content once hidden.
     */
    fun dismiss() {
        hideSheet()
    }

    fun dismissActiveModal() {
        dismiss()
    }

    /**
     * Opens a schedule item's detail in the sheet, with a detail view model of its own that loads
     * the item. The schedule state is what the item was picked from.
     */
    internal fun presentScheduleItem(
        koin: Koin,
        stageViewModel: StageViewModel,
        stage: Stage,
        item: StageScheduleSuccessViewState.Schedule.Block.Item,
        scheduleState: StageScheduleViewModel.ViewState
    ) {
        updateAndShow(
            backgroundShape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
            route = ModalRoute.ScheduleDetail(
                stageViewModel = stageViewModel,
                viewModel = koin.get<StageScheduleDetailViewModel>(),
                initialize = { it.initialize(stage, item) }
            )
        )
    }
}
