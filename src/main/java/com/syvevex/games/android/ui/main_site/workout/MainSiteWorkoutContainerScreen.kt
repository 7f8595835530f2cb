/*
 * Collects the day container's view state and shows a loading view, an error with retry, or a
 * header over the chosen day's workout. Every change of day, whether by the arrows, the jump to
 * today, the calendar or a retry, is a suspend call on the view model launched in this screen's
 * coroutine scope. The screen only redraws from the new state the view model emits. The day's
 * workout sits in AnimatedContent, where transitionSpec picks the slide direction by comparing the
 * old and new active times. Header rebuilds its date picker whenever the state changes, so the
 * picker opens on the current day.
 */
package com.syvevex.games.android.ui.main_site.workout

import android.app.DatePickerDialog
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.ErrorView
import com.syvevex.games.android.ui.shared.LoadingView
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteWorkoutContainerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * The workout of the day by date: a header to step between days, jump to today or pick a day in a
 * calendar, over the chosen day's workout.
 */
@Composable
fun MainSiteWorkoutContainerScreen(viewModel: MainSiteWorkoutContainerViewModel) {
    // Delegated state: each emission of the view model recomposes this screen.
    val viewState by viewModel.viewState.collectAsState()
    val scope = rememberCoroutineScope()
    // Remembered so the retry lambda keeps one identity across recompositions and is rebuilt only
    // for a new scope or view model.
    val onRetry: () -> Unit = remember(scope, viewModel) { { scope.launch { viewModel.reload() } } }

    // The day is loaded when the screen first shows; coming back keeps the day already shown.
    LaunchedEffect(viewModel) {
        // Reads the flow's value directly at launch. A state that already holds a success skips
        // the reload, while a loading, error or empty state triggers it.
        if (viewModel.viewState.value.success == null) viewModel.reload()
    }

    Column(Modifier.fillMaxSize()) {
        val success = viewState.success
        val error = viewState.error
        // Loading wins over an error, and an error wins over a success; with none of the three
        // set, the column stays empty.
        when {
            viewState.loading -> LoadingView()
            error != null -> ErrorView(error, onRetry)
            success != null -> {
                Header(viewModel, success, scope)
                // A new success that is not equal to the current one starts a transition. The
                // lambda draws whichever state it is handed, so both days are drawn during the
                // slide.
                AnimatedContent(
                    targetState = success,
                    transitionSpec = { transitionSpec(initialState, targetState) },
                    label = "workout_day",
                ) { state ->
                    MainSiteWorkoutScreen(state.activeWOD)
                }
            }
        }
    }
}

/**
 * A later day slides in from the end, an earlier one from the start.
 */
fun transitionSpec(
    initial: MainSiteWorkoutContainerViewModel.ViewState.Success,
    target: MainSiteWorkoutContainerViewModel.ViewState.Success,
): ContentTransform =
    if (target.activeMilliseconds > initial.activeMilliseconds) {
        // Here it is the content's full width: the new day starts one width to the right and the
        // old one leaves one width to the left. Equal times take the other branch.
        slideInHorizontally { it } togetherWith slideOutHorizontally { -it }
    } else {
        slideInHorizontally { -it } togetherWith slideOutHorizontally { it }
    }

@Composable
fun Header(
    viewModel: MainSiteWorkoutContainerViewModel,
    state: MainSiteWorkoutContainerViewModel.ViewState.Success,
    scope: CoroutineScope,
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    val context = LocalContext.current
    // The calendar offers only the days that have a workout.
    val dialog = remember(state) {
        // A calendar in the default time zone, set to the active day, gives the picker's starting
        // year, zero-based month and day.
        val calendar = Calendar.getInstance().apply { timeInMillis = state.activeMilliseconds.toLong() }
        DatePickerDialog(
            context,
            { _, year, month, day ->
                val iso = "%04d-%02d-%02d".format(year, month + 1, day)
                // The picked day goes to the view model as the ISO string built above. The
                // picker's month is zero-based, so 5 March 2024 arrives as 2024, 2, 5 and becomes
                // 2024-03-05.
                scope.launch { viewModel.updateActiveDateTime(iso) }
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
        ).apply {
            // The picker's bounds come from the state, and the picker will not move outside them.
            datePicker.minDate = state.minDateMilliseconds.toLong()
            datePicker.maxDate = state.maxDateMilliseconds.toLong()
        }
    }
    // Opening the calendar is tracked; closing it is not.
    val onCalendarClick: () -> Unit = remember(dialog, viewModel) {
        {
            // The one remembered dialog makes the header a toggle: a second tap while the dialog
            // shows closes it.
            if (dialog.isShowing) {
                dialog.dismiss()
            } else {
                // The event's properties carry the workout tab, which AnalyticsUtil sets into this
                // ordered map.
                val map = LinkedHashMap<String, String>()
                AnalyticsUtil.setTabInProps(AnalyticsConstants.Tab.WORKOUT, map)
                viewModel.cloudTools.analytics.logEvent(AnalyticsEvent("Monthly Calendar Toggled", map, false))
                dialog.show()
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.primaryCrossFitBlack)
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The arrows stay visible when moving is not possible, but they are greyed and ignore
            // taps. Each move passes the button trigger method to the view model.
            DayArrow(R.drawable.ic_back_arrow, state.canMoveBackwards) {
                scope.launch { viewModel.moveBackwards(AnalyticsConstants.TriggerMethod.BUTTON) }
            }
            Column(
                modifier = Modifier.clickable(onClick = onCalendarClick),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CFText(strings.get(LocalizedStringKey.WORKOUT_OF_THE_DAY).uppercase(), Typography.Overline.XS(colors.grey3))
                CFText(state.day.uppercase(), Typography.Header.S(colors.white))
            }
            DayArrow(R.drawable.ic_right_arrow, state.canMoveForward) {
                scope.launch { viewModel.moveForward(AnalyticsConstants.TriggerMethod.BUTTON) }
            }
        }
        // The jump link shows only when the state asks for it, and a tap launches jumpToToday in
        // the same scope as the arrows.
        if (state.displayJumpToToday) {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                CFText(
                    stringResource(R.string.home_workout_jump_to_today),
                    Typography.Body.SBold(colors.cfBlue2),
                    Modifier
                        .padding(top = 8.dp)
                        .clickable { scope.launch { viewModel.jumpToToday() } },
                )
            }
        }
    }
}

/**
 * A 24 dp arrow icon with no content description, tinted white when enabled and grey otherwise;
 * clickable itself ignores taps while it is disabled.
 */
@Composable
private fun DayArrow(icon: Int, enabled: Boolean, onClick: () -> Unit) {
    val colors = LocalColors.current
    Image(
        painterResource(icon),
        null,
        Modifier
            .size(24.dp)
            .clickable(enabled = enabled, onClick = onClick),
        colorFilter = ColorFilter.tint(if (enabled) colors.white else colors.grey7),
    )
}
