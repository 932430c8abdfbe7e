/*
 * Drives OrdersActivity's three tabs against the stub. Tab 0 lists orders in states current and
 * accepted, tab 1 lists finished ones and tab 2 lists rejected ones. Each row is matched to its
 * stub order by the text "#" plus the id. Starting the activity also announces the first new order
 * through EnteredOrderActivity, stores it with a timestamp, and drops stored orders older than 48
 * hours. A list whose orders disappear from the back end must show only its placeholder when its
 * tab is selected again.
 */
package com.sydelin.views

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.sydelin.BackendTest
import com.sydelin.FoodPrinterApp
import com.sydelin.R
import com.sydelin.model.OrderModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class OrdersActivityTest : BackendTest() {
    @Before
    fun storedCredentials() = logIn()

    private fun start(): OrdersActivity = Robolectric.buildActivity(OrdersActivity::class.java).setup().get()

    /** Selects the tab and waits until its list shows the back end's orders in these states. */
    private fun showTab(activity: OrdersActivity, tab: Int, listId: Int, vararg states: String): List<View> {
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(tab)!!.select()
        // The expected order is the stub's own order, so the list must not sort or regroup the
        // rows.
        val expected = backend.orders.filter { it["state"].asString in states }.map { "#" + it["id"].asInt }
        val list = activity.findViewById<RecyclerView>(listId)
        waitUntil { list.childCount == expected.size }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // Rows use different layouts; the first id of NUMBER_IDS present in a row is the one read.
        assertEquals(expected, rows.map { row -> row.findViewById<TextView>(NUMBER_IDS.first { row.findViewById<View>(it) != null }).text.toString() })
        return rows
    }

    /**
     * Gives null when the row's layout has no view with that id, rather than throwing.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    @Test
    fun tabsListTheOrdersOfTheirStateAndARowOpensItsDetail() {
        val activity = start()
        val current = showTab(activity, 0, R.id.recycler_order, "current", "accepted")
        // Only the second current order shows an advance time.
        assertEquals(activity.getString(R.string.label_advance_order_at, "2026-12-18 13:00"), current[1].text(R.id.deliveryDate))
        // null means the first row has no deliveryDate view at all, not an empty text.
        assertEquals(null, current[0].text(R.id.deliveryDate))
        showTab(activity, 1, R.id.recycler_view, "finished")
        val rejected = showTab(activity, 2, R.id.recycler_view_cancel, "rejected")
        // The rejection reason is shown as a string resource, not as the server's raw text.
        assertEquals(activity.getString(R.string.label_no_dish), rejected[0].text(R.id.reason_cancel))
        assertEquals(activity.getString(R.string.label_cafe_offline), rejected[1].text(R.id.reason_cancel))

        // Clears the new-order announcement started at launch, so started() next returns the
        // detail intent.
        shadowOf(app).clearNextStartedActivities()
        rejected[1].performClick()
        val detail = started()
        assertEquals(DetailOrderActivity::class.java.name, detail.component?.className)
        // 402 is the stub id of the second rejected order, the row clicked.
        assertEquals(402, detail.getIntExtra("orderId", 0))
    }

    @Test
    fun aListThatEmptiesShowsOnlyItsPlaceholder() {
        val activity = start()
        listOf(
            Triple(R.id.recycler_order, R.id.no_current_orders, arrayOf("current", "accepted")),
            Triple(R.id.recycler_view, R.id.no_finished_orders, arrayOf("finished")),
            Triple(R.id.recycler_view_cancel, R.id.no_cancel_orders, arrayOf("rejected"))
        ).forEachIndexed { tab, (listId, placeholderId, states) ->
            showTab(activity, tab, listId, *states)
            // Removes these orders from the stub, then selects the tab again so the list reloads
            // empty.
            backend.orders.removeAll { it["state"].asString in states }
            activity.findViewById<TabLayout>(R.id.tabs).getTabAt(tab)!!.select()
            waitUntil {
                activity.findViewById<View>(placeholderId).visibility == View.VISIBLE &&
                    activity.findViewById<RecyclerView>(listId).childCount == 0
            }
        }
    }

    @Test
    fun aNewOrderIsStoredAndAnnounced() {
        // Taken before start, so the stored timestamp must be set at or after it.
        val before = System.currentTimeMillis()
        start()
        // The first activity started after launch is the announcement of the new order.
        val announced = started()
        assertEquals(EnteredOrderActivity::class.java.name, announced.component?.className)
        assertEquals(newOrderId(), announced.getIntExtra("orderId", 0))
        val stored = FoodPrinterApp.database!!.historyDao().getAll().single { it.id == newOrderId() }
        assertTrue(stored.timeStamp >= before)
    }

    @Test
    fun startingDropsStoredOrdersOlderThan48Hours() {
        val dao = FoodPrinterApp.database!!.historyDao()
        val hour = 60 * 60 * 1000L
        val now = System.currentTimeMillis()
        // With 48 hours as the limit, id 1 at 49 hours is dropped and id 2 at 47 hours is kept. Id
        // 3, with timestamp 0, is also kept, so 0 is not pruned as the oldest.
        mapOf(1 to now - 49 * hour, 2 to now - 47 * hour, 3 to 0L).forEach { (id, time) ->
            dao.save(OrderModel().also { it.id = id; it.timeStamp = time })
        }
        // Only create is run, so the pruning must happen in onCreate.
        Robolectric.buildActivity(OrdersActivity::class.java).create()
        assertEquals(listOf(2, 3), dao.getAll().map { it.id }.sorted())
    }

    companion object {
        /**
         * The three row layouts each name the order number view differently.
         */
        private val NUMBER_IDS = listOf(R.id.item_number, R.id.it_number, R.id.txt_number)
    }
}
