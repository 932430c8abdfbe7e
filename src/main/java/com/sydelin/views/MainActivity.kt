/*
 * Decides where the app starts: when both the stored password and user name are non-empty it reads
 * the launch intent's notification extras and opens either the entered-order screen or the orders
 * list, otherwise it opens the login screen. Every path finishes this activity, so it only routes
 * and never stays on screen. Pending notifications are cancelled on both create and resume, and
 * Firebase Messaging auto-init is switched on after routing.
 */
package com.sydelin.views

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.sydelin.R
import com.sydelin.utils.NotificationReceiver
import com.sydelin.utils.Storage

/*
* Entry activity: sends the user to the login screen or to the orders screens
* */
class MainActivity : AppCompatActivity() {
    var orderId = 0
    var isChanged: String? = ""
    var notificationReceiver: NotificationReceiver = NotificationReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        notificationReceiver.cancelNotification(this)
        if (Storage.getPassword().isNotEmpty() && Storage.getUserName().isNotEmpty()) {
            checkIntent()
        } else {
            // Empty credentials send the user to login, and this activity is finished so Back does
            // not return to it.
            intent = Intent(this, LoginActivity::class.java)
            finish()
            startActivity(intent)
        }
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
    }

    override fun onResume() {
        super.onResume()
        notificationReceiver.cancelNotification(this)
    }

    /**
     * Check if app open from notification
     */
    private fun checkIntent() {
        orderId = intent.getIntExtra("orderId", 0)
        // The order id may arrive as an int extra or as a string extra, so the string is parsed
        // only when the int read gave 0; a non-numeric string makes parseInt throw.
        if (orderId == 0 && intent.getStringExtra("orderId") != null) {
            orderId =
                Integer.parseInt(intent.getStringExtra("orderId")!!)
        }
        intent.getStringExtra("title")
        isChanged = intent.getStringExtra("isChanged")
        if (orderId != 0) {
            // Only the exact string "true" opens the entered order; for example orderId "42" with
            // isChanged "true" opens EnteredOrderActivity for order 42, while a null or any other
            // value opens the orders list.
            if (isChanged == "true") {
                intent = Intent(this, EnteredOrderActivity::class.java)
                intent.putExtra("orderId", orderId)
                intent.putExtra("isChanged", isChanged)
                startActivity(intent)
                finish()
            } else {
                intent = Intent(this, OrdersActivity::class.java)
                // Tells OrdersActivity it was opened from a notification, which makes it finish
                // itself on pause.
                intent.putExtra("fromMain", true)
                startActivity(intent)
                finish()
            }
        } else {
            intent = Intent(this, OrdersActivity::class.java)
            startActivity(intent)
            finish()
        }
    }
}
