/*
 * Shows one schedule item in a sheet, driven by the detail view model's UiState: a spinner, an
 * error under a header with an empty title, or the full detail. The view model gives two flows:
 * viewState for the content, and interactiveState, which only sets the reminder button's label and
 * action. The livestream button opens a YouTube dialog through the injected DialogViewModel. Each
 * leaderboard or workout link first calls onDismiss and then launches navigateToCta with the
 * router and link helper in this composition's scope. The reminder button calls ReminderManager on
 * the same scope; this composable never writes the subscribed flag itself.
 */
package com.syvevex.games.android.ui.competitions.schedule

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.managers.ReminderManager
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.ModalHeader
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.games.android.util.links.LinkHelper
import com.syvevex.mobile.consumer.common.data.models.Reminder
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleDetailViewModel
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * The detail of one schedule item in the bottom sheet: its title, start and end, location, the
 * livestream, leaderboard and workout links, and the reminder toggle. Setting a reminder stores
 * it and schedules its alarm through [ReminderManager]; cancelling removes both.
 */
@Composable
fun CompetitionsScheduleDetailModal(
    stageViewModel: StageViewModel,
    viewModel: StageScheduleDetailViewModel,
    onDismiss: () -> Unit,
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    val reminderManager = koinInject<ReminderManager>()
    val routerManager = koinInject<RouterManager>()
    val linkHelper = koinInject<LinkHelper>()
    val dialogViewModel = koinInject<DialogViewModel>()
    // The scope belongs to this composition, and the click handlers below launch their suspend
    // calls in it.
    val scope = rememberCoroutineScope()

    val viewState by viewModel.viewState.collectAsState()
    val interactiveState by viewModel.interactiveState.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 40.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // The when covers the three UiState cases with no else branch.
        when (val ui = viewState.ui) {
            is UiState.Loading -> Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                contentAlignment = Alignment.Center,
            ) { LoadingSpinner() }
            is UiState.Error -> {
                // An empty title still gives a header with the close action that calls onDismiss.
                ModalHeader("") { onDismiss() }
                CFText(
                    text = (ui.error as StageScheduleDetailViewModel.Error).error,
                    style = OldTypography.Body.M(colors.black),
                    modifier = Modifier.padding(24.dp),
                )
            }
            is UiState.Success -> {
                // Likewise, the success payload must be StageScheduleDetailViewModel.Success.
                val detail = ui.result as StageScheduleDetailViewModel.Success
                ModalHeader(detail.title) { onDismiss() }
                Column(modifier = Modifier.padding(horizontal = 24.dp)) {
                    VerticalSpacer(16.dp)
                    CFText(text = detail.formattedDate, style = OldTypography.Body.M(colors.black))
                    // When formattedTime is empty, only the date line shows.
                    if (detail.formattedTime.isNotEmpty()) {
                        CFText(text = detail.formattedTime, style = OldTypography.Body.M(colors.black))
                    }
                    // A null or empty location is hidden, together with its spacer.
                    detail.location?.takeIf { it.isNotEmpty() }?.let {
                        VerticalSpacer(4.dp)
                        CFText(text = it, style = OldTypography.Body.S(colors.grey1))
                    }
                    VerticalSpacer(20.dp)
                    // The livestream button is shown only when a video exists. Its dialog gets the
                    // video id and a callback that does nothing.
                    detail.liveStream?.let { video ->
                        ButtonView(
                            text = strings[LocalizedStringKey.SCHEDULE_LIVESTREAM],
                            style = ButtonStyle.Primary.Blue(),
                            size = ButtonSize.Small,
                            onClick = { dialogViewModel.addDialog(DialogRoute.Youtube(video.id) { }) },
                        )
                        VerticalSpacer(8.dp)
                    }
                    // Only the links present become buttons, with the leaderboard first, so there
                    // are zero, one or two buttons.
                    val deepLinks = listOfNotNull(
                        detail.leaderboard?.let { LocalizedStringKey.SCHEDULE_LEADERBOARD to it },
                        detail.workoutDetail?.let { LocalizedStringKey.SCHEDULE_WORKOUT_DETAILS to it },
                    )
                    for ((label, link) in deepLinks) {
                        ButtonView(
                            text = strings[label],
                            style = ButtonStyle.Secondary.Black(),
                            size = ButtonSize.Small,
                            onClick = {
                                // The sheet is closed before the link's routes are opened.
                                onDismiss()
                                scope.launch { navigateToCta(routerManager, link, linkHelper) }
                            },
                        )
                        VerticalSpacer(8.dp)
                    }
                    // Only items still to come can be reminded of.
                    if (detail.item.startDateMillis > System.currentTimeMillis()) {
                        // The label and the click branch both use this value captured at
                        // composition, so they always agree with each other.
                        val subscribed = interactiveState.isReminderSubscribed
                        ButtonView(
                            text = strings[
                                if (subscribed) LocalizedStringKey.CANCEL_REMINDER else LocalizedStringKey.SET_REMINDER
                            ],
                            style = ButtonStyle.Secondary.Black(),
                            size = ButtonSize.Small,
                            onClick = {
                                scope.launch {
                                    // A subscribed item removes its reminder by reminderId. That
                                    // is the same id the add branch stores, which ties the two
                                    // actions together.
                                    if (subscribed) {
                                        reminderManager.removeReminder(detail.item.reminderId)
                                    } else {
                                        reminderManager.addReminder(
                                            Reminder(
                                                id = detail.item.reminderId,
                                                title = detail.title,
                                                description = strings[LocalizedStringKey.COMPETITIONS_SCHEDULE_REMINDER_BODY],
                                                // The reminder opens this item again.
                                                deeplink = "app:///competitions/schedule/${detail.stage.id}/${Uri.encode(detail.item.reminderId)}",
                                                timeInMillis = detail.item.startDateMillis,
                                            )
                                        )
                                    }
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}
