/*
 * Hands RemoteMessages directly to a MyFirebaseMessagingService set up by Robolectric, then reads
 * what the shadow NotificationManager recorded. A message with data posts exactly one notification
 * whose content intent opens MainActivity. A message with an empty data map posts nothing, even
 * when it carries a notification part.
 */
package com.sydelin

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.sydelin.views.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    /**
     * A getter, so each read sees the notifications posted up to that moment.
     */
    private val notifications
        get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

    private fun receive(message: RemoteMessage) =
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(message)

    @Test
    fun aDataMessagePostsANotificationThatOpensMainWithItsExtras() {
        val data = mapOf("orderId" to "101", "title" to "New order", "isChanged" to "true", "date" to "2026-12-17 12:05")
        // Title and text come from the notification part, while the extras come from the data map.
        receive(RemoteMessage(data, RemoteMessage.Notification("Order 101", "Changed by the customer")))

        val notification = notifications.single()
        assertEquals("Order 101", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Changed by the customer", notification.extras.getString(Notification.EXTRA_TEXT))
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        // The data gives orderId as the string "101", yet the intent holds it as Int 101, so the
        // service converts it; isChanged and date stay strings.
        assertEquals(101, intent.getIntExtra("orderId", 0))
        assertEquals("true", intent.getStringExtra("isChanged"))
        assertEquals("2026-12-17 12:05", intent.getStringExtra("date"))
    }

    @Test
    fun aMessageWithoutDataPostsNothing() {
        // The notification part is present here, so only the empty data map keeps the notification
        // from being posted.
        receive(RemoteMessage(emptyMap(), RemoteMessage.Notification("Order 101", "text")))
        assertTrue(notifications.isEmpty())
    }
}
