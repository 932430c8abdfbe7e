/*
 * Opens DetailOrderActivity for stub orders, using the orderId, isNew and isChanged extras, then
 * checks the header texts, the dish rows and the accept/reject buttons. When isChanged is "true"
 * and the history DAO holds an earlier copy of the order, rows are coloured against that copy. A
 * changed count or price turns RED, a dish that is new to the order turns RED, and a dish present
 * only in the copy is kept as a GREY row. After the comparison the stored copy is rewritten.
 * Without a copy, or without isChanged, every row keeps the plain colour.
 */
package com.sydelin.views

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydelin.BackendTest
import com.sydelin.FoodPrinterApp
import com.sydelin.R
import com.sydelin.model.DishModel
import com.sydelin.model.OrderModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class DetailOrderActivityTest : BackendTest() {
    @Before
    fun storedCredentials() = logIn()

    /**
     * isChanged is a String extra left null by default, unlike the Boolean isNew.
     */
    private fun open(orderId: Int, isNew: Boolean = false, isChanged: String? = null): DetailOrderActivity {
        val intent = Intent(app, DetailOrderActivity::class.java).putExtra("orderId", orderId).putExtra("isNew", isNew)
            .putExtra("isChanged", isChanged)
        return Robolectric.buildActivity(DetailOrderActivity::class.java, intent).setup().get()
    }

    private fun DetailOrderActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheOrderWithItsDishesPricesAndAdvanceBanner() {
        val order = backend.order(202)!!
        val activity = open(202)
        // The order arrives on the main looper, so the test waits until the number is filled in
        // before reading the header.
        waitUntil { activity.text(R.id.order_number).isNotEmpty() }
        assertEquals(activity.getString(R.string.label_delivery_order_number, "202"), activity.text(R.id.order_number))
        assertEquals(activity.getString(R.string.label_order_received_date, order["entranceDate"].asString), activity.text(R.id.date_order))
        // These numbers appear as plain text, with no currency or decimals added.
        assertEquals(listOf("500", "20", "50", "4512"), listOf(R.id.dishes_price, R.id.container_price, R.id.discount_sum, R.id.txt_promo_code).map { activity.text(it) })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.advance).visibility)
        assertEquals(activity.getString(R.string.label_advance_order_at, "2026-12-18 13:00"), activity.text(R.id.advance_order))
        assertEquals("For the office party", activity.text(R.id.item_detail))
        // The accept/reject bar stays hidden unless isNew is true.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.linear_button).visibility)
        // A row reads title, then "x" plus quantity, then the total price printed as a Float, so
        // "330.0".
        assertEquals(listOf("Varenyky", "x3", "330.0"), rows(activity, 2)[0].map { it.first })
    }

    @Test
    fun aNewOrderOffersAcceptAndReject() {
        val activity = open(newOrderId(), isNew = true)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.linear_button).visibility)
        activity.findViewById<View>(R.id.order_cancel_btn).performClick()
        // Reject opens ReasonCancelActivity right away, carrying the same order id.
        val reject = shadowOf(activity).nextStartedActivity
        assertEquals(ReasonCancelActivity::class.java.name, reject.component?.className)
        assertEquals(newOrderId(), reject.getIntExtra("orderId", 0))
        val dao = FoodPrinterApp.database!!.historyDao()
        // The order shows up in history asynchronously; the count then checks that it was stored
        // exactly once, not duplicated.
        waitUntil { dao.getAll().any { it.id == newOrderId() } }
        assertEquals(1, dao.getAll().count { it.id == newOrderId() })
    }

    private fun dish(id: Int, title: String, quantity: Int, totalPrice: Float) = DishModel().also {
        it.idDishes = id
        it.title = title
        it.quantity = quantity
        it.totalPrice = totalPrice
    }

    /** Stores an earlier copy of order 202: Varenyky x2 for 220, and Kompot, which it no longer has. */
    private fun storeEarlierCopy() = FoodPrinterApp.database!!.historyDao().save(OrderModel().also {
        it.id = 202
        it.dishes = mutableListOf(dish(2, "Varenyky", 2, 220f), dish(5, "Kompot", 1, 40f))
    })

    /** Each dish row's title, count and price, as text and colour. */
    private fun rows(activity: DetailOrderActivity, count: Int): List<List<Pair<String, Int>>> {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.childCount == count }
        return (0 until count).map { i ->
            listOf(R.id.title, R.id.dish_count, R.id.final_price).map { id ->
                list.getChildAt(i).findViewById<TextView>(id).let { it.text.toString() to it.currentTextColor }
            }
        }
    }

    @Test
    fun aChangedOrderMarksItsChangesAndRewritesTheStoredCopy() {
        storeEarlierCopy()
        val activity = open(202, isChanged = "true")
        // Three rows: the two dishes from the server plus Kompot, which exists only in the stored
        // copy.
        val rows = rows(activity, 3)
        // The plain colour is read from an unchanged title and must differ from both marker
        // colours, so the later equalities really distinguish the cases.
        val plain = rows[0][0].second
        assertTrue(plain != RED && plain != GREY)
        // Varenyky went from x2 for 220 to x3 for 330, so count and price are RED while the
        // unchanged title stays plain.
        assertEquals(listOf("Varenyky" to plain, "x3" to RED, "330.0" to RED), rows[0])
        // Syrniki is absent from the copy, so its whole row is RED.
        assertEquals(listOf("Syrniki" to RED, "x2" to RED, "170.0" to RED), rows[1])
        // Kompot exists only in the copy, so it is shown with its old x1 and 40.0, all in GREY.
        assertEquals(listOf("Kompot" to GREY, "x1" to GREY, "40.0" to GREY), rows[2])

        val stored = FoodPrinterApp.database!!.historyDao().getAll().single { it.id == 202 }
        // The rewritten copy holds dish ids 2, 4 and 5 with the new quantities, and keeps the
        // removed dish flagged isDeleted.
        assertEquals(listOf(2 to 3, 4 to 2, 5 to 1), stored.dishes.map { it.idDishes to it.quantity })
        assertTrue(stored.dishes.single { it.idDishes == 5 }.isDeleted)

        // A recycled row takes the colours of the dish it shows now.
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Rebinding the all-RED Syrniki holder with the plain Varenyky dish must reset the title
        // colour, so binding sets the colour in both cases.
        list.adapter!!.bindViewHolder(list.findViewHolderForAdapterPosition(1)!!, 0)
        assertEquals(plain, list.getChildAt(1).findViewById<TextView>(R.id.title).currentTextColor)
    }

    @Test
    fun rowsArePlainWithoutAStoredCopyOrWithoutIsChanged() {
        // No copy stored yet, so only the server's two dishes appear, all plain, even with
        // isChanged "true".
        val withoutCopy = rows(open(202, isChanged = "true"), 2)
        storeEarlierCopy()
        // The copy exists, but isChanged is null, so there is no comparison and no GREY Kompot
        // row.
        val withoutIsChanged = rows(open(202), 2)
        for (row in withoutCopy + withoutIsChanged) {
            assertTrue(row.none { it.second == RED || it.second == GREY })
        }
        assertEquals(listOf("Varenyky", "x3", "330.0"), withoutIsChanged[0].map { it.first })
    }

    @Test
    fun anUnknownOrderAlertsTheServerMessage() {
        // For an unknown order, the alert text is the message from the server's answer.
        open(999)
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message == "Order not found" } == true }
    }

    /**
     * Compared against TextView.currentTextColor as packed ints.
     */
    companion object {
        private val RED = Color.parseColor("#FD6169")
        private val GREY = Color.parseColor("#BDCCD4")
    }
}
