/*
 * MainActivity only routes, and each test reads the one activity it starts. Without stored
 * credentials it opens LoginActivity, and with them it opens OrdersActivity. An intent whose
 * isChanged is "true" opens EnteredOrderActivity with orderId converted to an Int. Any other order
 * intent opens OrdersActivity marked fromMain.
 */
package com.sydelin.views

import android.content.Intent
import com.sydelin.utils.Storage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * A null intent lets Robolectric build its default launch intent, which has no extras.
     */
    private fun opened(intent: Intent? = null): Intent? {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Opens with no intent and gives only the class name of the screen started.
     */
    private fun nextScreen() = opened()?.component?.className

    private fun storeCredentials() {
        Storage.setUserName("cafe")
        Storage.setPassword("secret")
    }

    @Test
    fun withoutStoredCredentialsLoginOpens() {
        assertEquals(LoginActivity::class.java.name, nextScreen())
    }

    @Test
    fun withStoredCredentialsOrdersOpen() {
        storeCredentials()
        assertEquals(OrdersActivity::class.java.name, nextScreen())
    }

    @Test
    fun aChangedOrderNotificationOpensTheAlert() {
        storeCredentials()
        // orderId comes in as the String "202" but is read here as Int 202, so MainActivity
        // converts it.
        val alert = opened(Intent().putExtra("orderId", "202").putExtra("isChanged", "true"))!!
        assertEquals(EnteredOrderActivity::class.java.name, alert.component?.className)
        assertEquals(202, alert.getIntExtra("orderId", 0))
        assertEquals("true", alert.getStringExtra("isChanged"))
    }

    @Test
    fun anotherOrderNotificationOpensOrdersFromMain() {
        storeCredentials()
        // isChanged "false" does not count as changed, so the alert is skipped and OrdersActivity
        // opens.
        val orders = opened(Intent().putExtra("orderId", 101).putExtra("isChanged", "false"))!!
        assertEquals(OrdersActivity::class.java.name, orders.component?.className)
        assertTrue(orders.getBooleanExtra("fromMain", false))
    }
}
