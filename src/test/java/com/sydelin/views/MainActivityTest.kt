package com.sydelin.views

import com.sydelin.utils.Storage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun nextScreen(): String? {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    @Test
    fun withoutStoredCredentialsLoginOpens() {
        assertEquals(LoginActivity::class.java.name, nextScreen())
    }

    @Test
    fun withStoredCredentialsOrdersOpen() {
        Storage.setUserName("cafe")
        Storage.setPassword("secret")
        assertEquals(OrdersActivity::class.java.name, nextScreen())
    }
}
