/*
 * Simulates a push by broadcasting the receive action to the app's own package, then runs the main
 * looper so the receiver finishes before the asserts. Every push creates both notification
 * channels. Only a push whose isChanged is "true" starts EnteredOrderActivity. cancelNotification
 * is checked on its own, against a notification posted directly.
 */
package com.sydelin.utils

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.sydelin.views.EnteredOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)

    /**
     * Every extra, including orderId, is put as a String, as a push delivers them.
     */
    private fun push(isChanged: String) {
        app.sendBroadcast(
            Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
                .putExtra("orderId", "202").putExtra("title", "Order 202").putExtra("isChanged", isChanged)
        )
        // Runs the main looper so the receiver's work is done before the asserts read channels or
        // started activities.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aChangedOrderPushMakesTheChannelsAndOpensTheAlert() {
        push("true")
        // Compared as a set, so the order in which the channels are created does not matter.
        assertEquals(setOf("new", "default"), manager.notificationChannels.map { it.id }.toSet())
        val alert = shadowOf(app).nextStartedActivity
        assertEquals(EnteredOrderActivity::class.java.name, alert.component?.className)
        // The extras pass through unchanged as strings; unlike MainActivity, nothing converts
        // orderId to an Int here.
        assertEquals("202", alert.getStringExtra("orderId"))
        assertEquals("true", alert.getStringExtra("isChanged"))
    }

    @Test
    fun anotherPushOpensNothing() {
        push("false")
        // The channels are made even for a push that opens nothing.
        assertEquals(2, manager.notificationChannels.size)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun cancelNotificationClearsThePostedOnes() {
        // Posts to the "default" channel with id 0, so there is something for cancelNotification
        // to remove.
        manager.notify(0, NotificationCompat.Builder(app, "default").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        NotificationReceiver().cancelNotification(app)
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
