package com.sydelin.network

import android.app.ProgressDialog
import android.net.ConnectivityManager
import android.widget.Button
import com.google.android.material.textfield.TextInputEditText
import com.sydelin.BackendTest
import com.sydelin.R
import com.sydelin.views.LoginActivity
import com.sydelin.views.NoConnectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ConnectivityInterceptorTest : BackendTest() {
    @Test
    fun anOfflineCallOpensNoConnectionWithoutAnAlert() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<TextInputEditText>(R.id.username_et).setText("cafe")
        activity.findViewById<TextInputEditText>(R.id.password_et).setText("secret")
        activity.findViewById<Button>(R.id.login_btn).performClick()

        assertEquals(NoConnectionActivity::class.java.name, started().component?.className)
        waitUntil { !activity.isIndicatorVisible() }
        assertTrue(ShadowDialog.getShownDialogs().all { it is ProgressDialog })
        assertTrue(backend.requests.isEmpty())
    }
}
