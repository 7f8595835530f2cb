/*
 * Bridges Firebase Cloud Messaging to Braze: incoming push messages go to Braze's handler, and
 * each refreshed registration token is stored on the Braze instance so Braze can reach this
 * device.
 */
package com.syvevex.games.android.services

import android.os.Handler
import android.os.Looper
import com.braze.Braze
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class CloudMessagingService : FirebaseMessagingService() {
    private val handler = Handler(Looper.getMainLooper())

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)
    }

    override fun onNewToken(token: String) {
        Braze.getInstance(applicationContext).registeredPushToken = token
    }

    companion object
}
