/*
 * Alerts the user to a new or changed order. It clears the notification, plays a sound chosen by
 * the isChanged extra and shows a matching message. The open button stops the sound and opens
 * DetailOrderActivity for the order, either as a new order with action buttons or as a changed
 * one. The MediaPlayer is stopped in onStop and also released in onDestroy.
 */
package com.sydelin.views

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.sydelin.R
import com.sydelin.utils.NotificationReceiver

class EnteredOrderActivity : BaseActivity() {
    private var isChanged: String? = null
    private var mediaPlayer: MediaPlayer? = null
    private var orderId = 0
    private var orderText: TextView? = null
    var notificationReceiver = NotificationReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entered)

        notificationReceiver.cancelNotification(this)
        orderText = findViewById(R.id.txt_order)

        orderId = intent.getIntExtra("orderId", 0)

        // orderId may arrive as an Int or as a String; the String is parsed only when the Int
        // lookup gave 0, and a non-numeric value makes toInt throw NumberFormatException.
        if (orderId == 0 && intent.getStringExtra("orderId") != null) {
            orderId = intent.getStringExtra("orderId")?.toInt()!!
        }
        isChanged = intent.getStringExtra("isChanged")
        findViewById<TextView>(R.id.txt_date).text = intent.getStringExtra("date")

        // Only the exact string "true" counts as changed; null or any other value takes the
        // new-order path with the default sound.
        if (isChanged == "true") {
            mediaPlayer = MediaPlayer.create(this, R.raw.ring_sms)
            mediaPlayer?.start()
            findViewById<TextView>(R.id.attention).text = getString(R.string.label_order_was_changed, orderId)
        } else {
            mediaPlayer = MediaPlayer.create(this, R.raw.sound)
            mediaPlayer?.start()
            findViewById<TextView>(R.id.attention).setText(R.string.message_new_order)
        }

        findViewById<Button>(R.id.btn_open_order).setOnClickListener {
            mediaPlayer?.stop()
            if (isChanged == "true") {
                intent = Intent(this, DetailOrderActivity::class.java)
                intent.putExtra("orderId", orderId)
                intent.putExtra("isChanged", isChanged)
                this.finish()
            } else {
                intent = Intent(this, DetailOrderActivity::class.java)
                intent.putExtra("orderId", orderId)
                intent.putExtra("isNew", true)
                this.finish()
            }
            // Still launches after finish, since finish only schedules this activity's close;
            // intent is the replacement assigned in whichever branch ran.
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        notificationReceiver.cancelNotification(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.stop()
        mediaPlayer?.release()
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer?.stop()
    }
}
