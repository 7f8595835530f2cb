/*
 * Turns each incoming push message into a system notification whose tap sends a view intent to
 * this app. If the message data has a "uri" entry, that URI is opened; otherwise a home URI is
 * built from the scheme, host and home path string resources. On Android O and later the
 * "crossfit" channel is registered before posting, and every notification uses id 0, so a new
 * message replaces the one already shown.
 */
package com.syvevex.base.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.syvevex.games.android.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class CrossfitFirebaseMessagingService : FirebaseMessagingService()  {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val baseIntent: Intent

        // Only the presence of the key is checked; an entry mapped to null would still take this
        // branch and parse the text "null".
        if (remoteMessage.data.containsKey("uri")) {
            baseIntent = Intent(Intent.ACTION_VIEW, Uri.parse(remoteMessage.data["uri"].toString())).apply {
                // Restricting the intent to this package keeps another app that handles the same
                // URI from receiving the tap.
                setPackage(packageName)
                addCategory(Intent.CATEGORY_BROWSABLE)
            }
        } else {
            // The path resource loses a leading slash because appendPath encodes its argument as
            // one segment, which would turn "/" into "%2F".
            val homeUri = Uri.EMPTY
                .buildUpon()
                .scheme(resources.getString(R.string.scheme))
                .authority(resources.getString(R.string.host))
                .appendPath(resources.getString(R.string.path_home).removePrefix("/"))
                .build()

            baseIntent = Intent(Intent.ACTION_VIEW, homeUri).apply {
                setPackage(packageName)
                addCategory(Intent.CATEGORY_BROWSABLE)
                // Only the home intent clears activities above an existing target; the "uri"
                // intent does not.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
        // Request code 0 is shared by every message, and FLAG_ONE_SHOT lets the pending intent be
        // sent only once.
        val pendingIntent = PendingIntent.getActivity(this, 0, baseIntent, PendingIntent.FLAG_ONE_SHOT)

        val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The channel id must match the one registered below, or the notification has no channel
        // on Android O and later.
        val notificationBuilder = NotificationCompat.Builder(this, "crossfit")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(remoteMessage.notification?.title ?: "CrossFit")
            .setContentText(remoteMessage.notification?.body ?: "CrossFit")
            .setAutoCancel(true)
            .setSound(defaultSound)
            .setColor(resources.getColor(R.color.cf_blue))
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering an existing channel id again leaves the user's settings for it in place,
            // so doing it on every message is harmless.
            NotificationChannel("crossfit", "CrossFit Games App", NotificationManager.IMPORTANCE_DEFAULT)
                .let(notificationManager::createNotificationChannel)
        }

        notificationManager.notify(0, notificationBuilder.build())
    }
}
