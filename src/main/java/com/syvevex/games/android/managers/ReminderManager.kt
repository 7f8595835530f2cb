package com.syvevex.games.android.managers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.syvevex.games.android.services.ReminderBroadcastReceiver
import com.syvevex.mobile.consumer.common.data.models.Reminder
import com.syvevex.mobile.consumer.common.domain.UpdateReminderUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Schedule reminders: each stored reminder has an alarm that fires ReminderBroadcastReceiver at its
 * time, which hands the notification to ReminderWorker.
 */
class ReminderManager(private val context: Context) : KoinComponent {
    private val updateReminderUseCase: UpdateReminderUseCase by inject()
    /**
     * The AlarmManager is looked up on each use rather than held.
     */
    private val alarmManager get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    suspend fun addReminder(reminder: Reminder) {
        updateReminderUseCase(UpdateReminderUseCase.Param.Add(reminder))
        // The store is updated first, so if the update throws, no alarm is set. RTC_WAKEUP fires
        // at wall-clock time and wakes the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP, reminder.timeInMillis, pendingIntent(reminder.id, reminder))
    }

    suspend fun removeReminder(id: String) {
        updateReminderUseCase(UpdateReminderUseCase.Param.Remove(id))
        // Cancel matches on the receiver and the request code, so an intent without the reminder's
        // extras still finds its alarm.
        alarmManager.cancel(pendingIntent(id, null))
    }

    // The request code comes from the reminder id, so the alarm of one reminder can be found again
    // to cancel it; extras play no part in that match.
    private fun pendingIntent(id: String, reminder: Reminder?): PendingIntent {
        val intent = Intent(context, ReminderBroadcastReceiver::class.java).apply {
            putExtra("reminder_id", id)
            reminder?.let {
                putExtra("reminder_title", it.title)
                putExtra("reminder_description", it.description)
                putExtra("reminder_deeplink", it.deeplink)
            }
        }
        // The request code is id.hashCode(), so two ids with equal hash codes map to one
        // PendingIntent. FLAG_UPDATE_CURRENT then overwrites the extras of the earlier one.
        return PendingIntent.getBroadcast(
            context, id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
