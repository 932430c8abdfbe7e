/*
 * Receives push messages and turns each one that carries a data payload into a NotificationModel.
 * The model is first sent as a local broadcast so in-app receivers can react. It is then posted as
 * a system notification, and tapping it opens the intent the model creates. onNewToken is called
 * whenever the registration token changes, and it only logs a fixed message.
 */
package com.sydelin

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sydelin.model.NotificationModel

class MyFirebaseMessagingService : FirebaseMessagingService() {
    var text: String? = null
    /**
     * Holds the PendingIntent of the most recently posted notification and is replaced on every
     * send.
     */
    var contentIntent: PendingIntent? = null
    var orderId:Int? = null

    override fun onNewToken(token: String) {
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
        // The token itself is not written to the log
        Log.d("ololo", "sendRegistrationTokenToServer()")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // A message with an empty data map is ignored here, even if it carries a notification
        // block.
        if (remoteMessage.data.isNotEmpty()) {
            val notification = NotificationModel(remoteMessage.data)
            // Title and body from the notification block replace the ones NotificationModel read
            // from the data map; a block without a title keeps the data map's.
            if (remoteMessage.notification != null) {
                notification.title = remoteMessage.notification!!.title ?: notification.title
                // The body is copied as it is, so a notification block without a body leaves the
                // text null.
                notification.text = remoteMessage.notification!!.body
            }

            LocalBroadcastManager.getInstance(this).sendBroadcast(notification.intent)
            sendNotification(notification)
        }
    }

    private fun sendNotification(notification: NotificationModel) {
        // The vibration pattern alternates off and on durations in milliseconds: no delay, 100 on,
        // 200 off, 300 on.
        val notificationBuilder = NotificationCompat.Builder(this)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_icn_play_market)
            .setVibrate(longArrayOf(0, 100, 200, 300))
            .setContentTitle(notification.title)
            .setContentText(notification.text)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(this, 0, notification.createIntent(this), 0)
                    .also {
                        contentIntent = it
                    })
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setTicker(notification.title + ": " + notification.text)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Because the id is always 0, each new notification replaces the one still shown instead
        // of stacking beside it.
        notificationManager.notify(0, notificationBuilder.build())


    }
}
