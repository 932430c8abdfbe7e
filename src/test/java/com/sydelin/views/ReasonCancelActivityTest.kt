/*
 * Drives ReasonCancelActivity under Robolectric against the back end stub: pressing accept with no
 * reason chosen only shows a toast and sends no request, while pressing it after choosing reasons
 * rejects the order on the back end and opens CanceledOrderActivity.
 */
package com.sydelin.views

import android.content.Intent
import android.view.View
import com.sydelin.BackendTest
import com.sydelin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class ReasonCancelActivityTest : BackendTest() {
    @Before
    fun storedCredentials() = logIn()

    @Test
    fun aReasonIsNeededAndThenTheOrderIsRejectedWithIt() {
        val orderId = newOrderId()
        val intent = Intent(app, ReasonCancelActivity::class.java).putExtra("orderId", orderId)
        val activity = Robolectric.buildActivity(ReasonCancelActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.btn_accept_reason).performClick()
        assertEquals(activity.getString(R.string.message_select_the_reason), ShadowToast.getTextOfLatestToast())
        // The pause lets any request sent off the main thread arrive before the check that none
        // was made.
        Thread.sleep(200)
        assertTrue(backend.requests.isEmpty())

        activity.findViewById<View>(R.id.noDish).performClick()
        // Two reasons are clicked, yet only the last one is expected as the stored status reason.
        activity.findViewById<View>(R.id.noСook).performClick()
        activity.findViewById<View>(R.id.btn_accept_reason).performClick()
        assertEquals(CanceledOrderActivity::class.java.name, started().component?.className)
        val order = backend.order(orderId)!!
        assertEquals("rejected", order["state"].asString)
        assertEquals("no\u0421ook", order["statusReason"].asString)
    }
}
