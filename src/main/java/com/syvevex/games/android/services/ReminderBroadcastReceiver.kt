/*
 * Turns a reminder broadcast into background work by copying the reminder extras into WorkManager
 * input data and enqueuing a one-time ReminderWorker, which reads the same keys.
 */
package com.syvevex.games.android.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

class ReminderBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val reminderTitle: String
        val reminderDescription: String
        val reminderDeeplink: String?
        val reminderId: String
        try {
            // The !! throws when a required extra is absent, so the catch drops broadcasts lacking
            // a title, description or id; only the deeplink may be null.
            reminderTitle = intent.getStringExtra("reminder_title")!!
            reminderDescription = intent.getStringExtra("reminder_description")!!
            reminderDeeplink = intent.getStringExtra("reminder_deeplink")
            reminderId = intent.getStringExtra("reminder_id")!!
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        val reminderData = mutableMapOf(
            "reminder_title" to reminderTitle,
            "reminder_description" to reminderDescription,
            "reminder_id" to reminderId,
        ).apply {
            // Added only when present, so the worker's lookup of the deeplink yields null.
            reminderDeeplink?.let { put("reminder_deeplink", it) }
        }

        val workRequest = OneTimeWorkRequestBuilder<ReminderWorker>()
            .setInputData(Data.Builder().putAll(reminderData).build())
            .build()

        WorkManager.getInstance(context)
            .beginWith(workRequest)
            .enqueue()
    }
}
