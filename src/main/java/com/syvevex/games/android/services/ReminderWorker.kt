/*
 * Posts a reminder notification from WorkManager input data written by ReminderBroadcastReceiver.
 * A missing title, description or id fails the work. The optional deeplink becomes the data of the
 * intent that opens MainActivity when the notification is tapped.
 */
package com.syvevex.games.android.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.main.MainActivity

class ReminderWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): Result {
        val reminderDeeplink = inputData.getString("reminder_deeplink")

        val reminderId = inputData.getString("reminder_id")
            ?: return Result.failure()
        val reminderTitle = inputData.getString("reminder_title")
            ?: return Result.failure()
        val reminderDescription = inputData.getString("reminder_description")
            ?: return Result.failure()

        var intent = Intent(applicationContext, MainActivity::class.java)

        // A deeplink that fails to parse leaves the intent without data, so tapping still opens
        // MainActivity.
        if (reminderDeeplink != null) {
            intent.data = try {
                Uri.parse(reminderDeeplink)
            } catch (e: Exception) {
                null
            }
        }

        val pendingIntent = PendingIntent.getActivity(
            /* context = */ applicationContext,
            /* requestCode = */ 0,
            /* intent = */ intent,
            /* flags = */ PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        val channelId = "CrossFit"
        val notification = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(R.drawable.ic_notification).setContentTitle(reminderTitle)
            .setContentText(reminderDescription).setAutoCancel(true).setContentIntent(pendingIntent)

        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannel =
            NotificationChannel(channelId, "Show notifications", NotificationManager.IMPORTANCE_DEFAULT)
        // Creating a channel whose id already exists does not add a second one, so repeated runs
        // keep a single channel.
        notificationManager.createNotificationChannel(notificationChannel)
        // Using the id's hash as the notification id means a reminder posted again with the same
        // id replaces the earlier notification instead of adding another.
        notificationManager.notify(reminderId.hashCode(), notification.build())

        return Result.success()
    }

    companion object
}
