/*
 * Broadcast receiver that, on every broadcast, first registers two notification channels and then
 * reads the orderId, title and isChanged string extras. When isChanged is the text "true", it
 * opens EnteredOrderActivity and forwards the same three extras. Notifications posted to channel
 * ids "new" or "default" use the sounds and lights configured here. cancelNotification clears the
 * app's notifications.
 */
package com.sydelin.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.legacy.content.WakefulBroadcastReceiver
import com.sydelin.R
import com.sydelin.views.EnteredOrderActivity

class NotificationReceiver : WakefulBroadcastReceiver() {

    val ORDER_CHANNEL_ID = "new"
    val DEFAULT_CHANNEL_ID = "default"
    val ORDER_CHANNEL_NAME = "ORDER CHANNEL"
    val DEFAULT_CHANNEL_NAME = "DEFAULT CHANNEL"

    /**
     * These fields hold the last broadcast's extras; each onReceive overwrites them, and any
     * missing extra becomes null.
     */
    var orderId: String? = null
    var title: String? = null
    var isChanged: String? = null

    override fun onReceive(context: Context, intent: Intent) {
        setNotificationSettings(context = context)
        orderId = intent.getStringExtra("orderId")
        title = intent.getStringExtra("title")
        isChanged = intent.getStringExtra("isChanged")

        // Only the exact string "true" opens the order screen; "True", "1" or a missing extra do
        // nothing beyond the channel setup.
        if (isChanged == "true") {
            val orderIntent = Intent(context, EnteredOrderActivity::class.java).apply {
                putExtra("orderId", orderId)
                putExtra("title", title)
                putExtra("isChanged", isChanged)
                // NEW_TASK is required to start an activity from a receiver's context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(orderIntent)
        }
    }

    fun setNotificationSettings(context: Context){
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The sound URIs point at raw resources by their numeric id inside the com.sydelin
        // package.
        val orderSound = Uri.parse("android.resource://com.sydelin/${R.raw.order_arrived_n}")
        val defaultSound =
            Uri.parse("android.resource://com.sydelin/${R.raw.default_sound}")
        // Channels exist only from API 26, so older devices skip this setup. Recreating an
        // existing channel id does not change its sound, so changing a sound needs a new id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val chan = NotificationChannel(
                ORDER_CHANNEL_ID, ORDER_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )
            chan.lightColor = Color.GRAY
            chan.enableLights(true)
            chan.description = ORDER_CHANNEL_NAME
            chan.setSound(
                orderSound,
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM).build()
            )
            manager.createNotificationChannel(chan)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val chan = NotificationChannel(
                    DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                chan.lightColor = Color.GRAY
                chan.enableLights(true)
                chan.description = DEFAULT_CHANNEL_NAME
                chan.setSound(
                    defaultSound,
                    AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM).build()
                )
                manager.createNotificationChannel(chan)
            }
        }
    }

    /**
     * Cancels every notification this app has posted.
     */
    fun cancelNotification(context: Context){
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancelAll()
    }
}
