/*
 * Makes the device look offline and sends the login. The expected result is that
 * NoConnectionActivity opens, the login indicator goes away, no alert dialog appears and the back
 * end records no request.
 */
package com.sydelin.network

import android.app.ProgressDialog
import android.net.ConnectivityManager
import com.sydelin.BackendTest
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
        // With activeNetworkInfo null, NetworkUtil.isOnline yields false, because
        // null?.isConnected is not true.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.send("cafe", "secret")

        assertEquals(NoConnectionActivity::class.java.name, started().component?.className)
        waitUntil { !activity.isIndicatorVisible() }
        // A ProgressDialog is allowed, but any other shown dialog, such as an error alert, fails
        // this.
        assertTrue(ShadowDialog.getShownDialogs().all { it is ProgressDialog })
        assertTrue(backend.requests.isEmpty())
    }
}
