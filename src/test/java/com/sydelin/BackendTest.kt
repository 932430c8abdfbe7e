package com.sydelin

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import backend.BackendStub
import com.sydelin.utils.Storage
import com.sydelin.views.LoginActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the app under Robolectric against the back-end replacement in stubs/backend, started anew for
 * each test at the app's base URL.
 */
@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {
    lateinit var backend: BackendStub
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        backend = BackendStub.start(app.getString(R.string.base_url))
    }

    @After
    fun stopBackend() = backend.stop()

    /** Stores the data file's first user as the logged-in one. */
    fun logIn() {
        Storage.setUserName(backend.users.first()["u"].asString)
        Storage.setPassword(backend.users.first()["p"].asString)
    }

    /** Types the credentials on the login screen and sends them. */
    fun LoginActivity.send(name: String, password: String) {
        findViewById<TextView>(R.id.username_et).text = name
        findViewById<TextView>(R.id.password_et).text = password
        findViewById<Button>(R.id.login_btn).performClick()
    }

    fun newOrderId() = backend.orders.first { it["state"].asString == "new" }["id"].asInt

    /** Runs the main looper, where the back end's answers arrive, until the condition holds. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Waits for the next activity started and returns its intent. */
    fun started(): Intent {
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }
}
