/*
 * Drives LoginActivity against the stub's first user. Good credentials are stored in Storage along
 * with a non-empty FCM token that the stub also recorded, and OrdersActivity opens. A wrong
 * password shows the wrong-data and manager-contact views plus an alert with the server's message,
 * and stores nothing. An empty field is refused locally with an alert and no request.
 */
package com.sydelin.views

import android.view.View
import com.sydelin.BackendTest
import com.sydelin.R
import com.sydelin.utils.Storage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class LoginActivityTest : BackendTest() {
    /**
     * A getter, so it reads the users of the stub started for the current test.
     */
    private val user get() = backend.users.first()

    private fun logInAs(name: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.send(name, password)
        return activity
    }

    private fun alertMessage() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    @Test
    fun goodCredentialsAreStoredAndOpenOrders() {
        logInAs(user["u"].asString, user["p"].asString)
        assertEquals(OrdersActivity::class.java.name, started().component?.className)
        assertEquals(user["u"].asString, Storage.getUserName())
        assertEquals(user["p"].asString, Storage.getPassword())
        // The token must be non-empty, otherwise the match on the next line would hold trivially.
        assertTrue(Storage.getFcmToken().isNotEmpty())
        // Equal to what the stub recorded for the user, so the token stored locally is the one
        // sent with registration.
        assertEquals(Storage.getFcmToken(), user["fcm_token"].asString)
    }

    @Test
    fun wrongPasswordShowsWrongDataAndTheServerMessage() {
        val activity = logInAs(user["u"].asString, "wrong")
        // The answer arrives on the main looper, so the test waits for the wrong-data view before
        // checking the rest.
        waitUntil { activity.findViewById<View>(R.id.wrong_data).visibility == View.VISIBLE }
        for (id in listOf(R.id.info_manager, R.id.manger_email, R.id.manager_phone)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        }
        assertEquals("Wrong user name or password", alertMessage())
        // Left empty because a failed login stores no user name.
        assertEquals("", Storage.getUserName())
    }

    @Test
    fun anEmptyFieldAlertsAndSendsNothing() {
        // No wait is needed: the empty-field alert is shown at once, before any call.
        val activity = logInAs(user["u"].asString, "")
        assertEquals(activity.getString(R.string.messages_fields_empty), alertMessage())
        // Gives any wrongly enqueued call time to reach the stub before asserting that it received
        // none.
        Thread.sleep(200)
        assertTrue(backend.requests.isEmpty())
    }
}
