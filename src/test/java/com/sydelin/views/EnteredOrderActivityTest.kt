/*
 * Opens EnteredOrderActivity with the given extras, reads its attention text, presses the
 * open-order button and returns the text with the intent that was started. A plain orderId gives
 * the new-order message and a DetailOrderActivity intent with isNew true. An orderId with
 * isChanged "true" gives the changed label and passes isChanged along with isNew false.
 */
package com.sydelin.views

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.sydelin.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EnteredOrderActivityTest {
    /**
     * The extras lambda runs on the intent before the activity is built, so each test sets only
     * the extras it needs.
     */
    private fun open(extras: Intent.() -> Unit): Pair<String, Intent> {
        val intent = Intent(RuntimeEnvironment.getApplication(), EnteredOrderActivity::class.java).apply(extras)
        val activity = Robolectric.buildActivity(EnteredOrderActivity::class.java, intent).setup().get()
        val attention = activity.findViewById<TextView>(R.id.attention).text.toString()
        activity.findViewById<Button>(R.id.btn_open_order).performClick()
        return attention to shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aNewOrderOpensItsDetailAsNew() {
        // Here orderId is an Int extra, as a caller inside the app would put it.
        val (attention, detail) = open { putExtra("orderId", 101) }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_new_order), attention)
        assertEquals(DetailOrderActivity::class.java.name, detail.component?.className)
        assertEquals(101, detail.getIntExtra("orderId", 0))
        assertEquals(true, detail.getBooleanExtra("isNew", false))
    }

    @Test
    fun aChangedOrderOpensItsDetailAsChanged() {
        // Here orderId is the String "202", as a push delivers it, and the activity still ends up
        // with Int 202.
        val (attention, detail) = open { putExtra("orderId", "202"); putExtra("isChanged", "true") }
        // The label is formatted with the Int 202, so the string extra must have been parsed
        // first.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.label_order_was_changed, 202), attention)
        assertEquals(202, detail.getIntExtra("orderId", 0))
        // isChanged is forwarded as a String; the detail screen compares it with "true".
        assertEquals("true", detail.getStringExtra("isChanged"))
        assertEquals(false, detail.getBooleanExtra("isNew", false))
    }
}
