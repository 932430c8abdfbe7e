package com.sydelin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sydelin.views.LoginActivity
import com.sydelin.views.MainActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The start, not a test: with the back-end replacement running, Robolectric, the app's host here,
 * creates FoodPrinterApp from the manifest and launches MainActivity; each activity it opens is
 * launched in turn. Given -Dapp.user and -Dapp.password, they are typed on the login screen and sent.
 * Then the activity now showing is printed with the texts on its screen. The README's start command
 * runs it.
 */
class AppStart : BackendTest() {
    @Test
    fun start() {
        var activity = follow(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val user = System.getProperty("app.user")
        val password = System.getProperty("app.password")
        if (activity is LoginActivity && user != null && password != null) {
            activity.send(user, password)
            activity = follow(activity)
        }
        println("Showing: ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("  $it") }
    }

    /** Lets the back end's answers arrive, then launches each activity opened, as Android would. */
    private fun follow(first: Activity): Activity {
        var activity = first
        while (true) {
            repeat(50) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            val next = shadowOf(app).nextStartedActivity ?: return activity
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<out Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.ifEmpty { view.hint ?: "" }.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
