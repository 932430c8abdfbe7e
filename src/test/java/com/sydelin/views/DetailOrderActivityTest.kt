package com.sydelin.views

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydelin.BackendTest
import com.sydelin.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class DetailOrderActivityTest : BackendTest() {
    @Before
    fun storedCredentials() = logIn()

    private fun open(orderId: Int, isNew: Boolean = false): DetailOrderActivity {
        val intent = Intent(app, DetailOrderActivity::class.java).putExtra("orderId", orderId).putExtra("isNew", isNew)
        return Robolectric.buildActivity(DetailOrderActivity::class.java, intent).setup().get()
    }

    private fun DetailOrderActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheOrderWithItsDishesPricesAndAdvanceBanner() {
        val order = backend.order(202)!!
        val activity = open(202)
        waitUntil { activity.text(R.id.order_number).isNotEmpty() }
        assertEquals(activity.getString(R.string.label_delivery_order_number, "202"), activity.text(R.id.order_number))
        assertEquals(activity.getString(R.string.label_order_received_date, order["entranceDate"].asString), activity.text(R.id.date_order))
        assertEquals(listOf("500", "20", "50", "4512"), listOf(R.id.dishes_price, R.id.container_price, R.id.discount_sum, R.id.txt_promo_code).map { activity.text(it) })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.advance).visibility)
        assertEquals(activity.getString(R.string.label_advance_order_at, "2026-12-18 13:00"), activity.text(R.id.advance_order))
        assertEquals("For the office party", activity.text(R.id.item_detail))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.linear_button).visibility)

        val dishes = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { dishes.childCount == 2 }
        val row = dishes.getChildAt(0)
        assertEquals(listOf("1", "Varenyky", "x3", "330.0"), listOf(R.id.number, R.id.title, R.id.dish_count, R.id.final_price).map { row.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun aNewOrderOffersAcceptAndReject() {
        val activity = open(newOrderId(), isNew = true)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.linear_button).visibility)
        activity.findViewById<View>(R.id.order_cancel_btn).performClick()
        val reject = shadowOf(activity).nextStartedActivity
        assertEquals(ReasonCancelActivity::class.java.name, reject.component?.className)
        assertEquals(newOrderId(), reject.getIntExtra("orderId", 0))
    }

    @Test
    fun anUnknownOrderAlertsTheServerMessage() {
        open(999)
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message == "Order not found" } == true }
    }
}
