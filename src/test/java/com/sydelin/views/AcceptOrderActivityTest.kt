/*
 * Before each test the stub's first user is stored as logged in. Then AcceptOrderActivity is
 * opened for an order id, and accept types a time and presses the button. A blank time is refused
 * locally with a toast. A valid time sends the call and opens AcceptedOrderActivity once the back
 * end marks the order accepted; any other answer shows an alert.
 */
package com.sydelin.views

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.sydelin.BackendTest
import com.sydelin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class AcceptOrderActivityTest : BackendTest() {
    @Before
    fun storedCredentials() = logIn()

    private fun open(orderId: Int) = Robolectric.buildActivity(
        AcceptOrderActivity::class.java, Intent(app, AcceptOrderActivity::class.java).putExtra("orderId", orderId)
    ).setup().get()

    private fun AcceptOrderActivity.accept(time: String) {
        findViewById<EditText>(R.id.et_time).setText(time)
        findViewById<TextView>(R.id.btn_accept).performClick()
    }

    @Test
    fun aTimeIsNeededAndThenTheOrderIsAccepted() {
        val orderId = newOrderId()
        val activity = open(orderId)
        // A single space counts as no time: the toast appears and no call is made.
        activity.accept(" ")
        assertEquals(activity.getString(R.string.message_set_time), ShadowToast.getTextOfLatestToast())
        // Gives any wrongly enqueued call time to reach the stub before the empty request list is
        // checked.
        Thread.sleep(200)
        assertTrue(backend.requests.isEmpty())

        activity.accept("25")
        assertEquals(AcceptedOrderActivity::class.java.name, started().component?.className)
        // Reads the order's state back from the stub, so a "new" order must now be "accepted".
        assertEquals("accepted", backend.order(orderId)!!["state"].asString)
    }

    @Test
    fun anAnswerOtherThanOrderAcceptedAlerts() {
        // Id 999 is not among the stub's orders, so the answer is not an acceptance; the alert
        // must appear and no screen opens.
        open(999).accept("25")
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message == app.getString(R.string.message_try_again) } == true }
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
