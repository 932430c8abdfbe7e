/*
 * Shows the user's orders in three tabs (current, finished, cancelled) backed by a ViewPager and
 * OrderAdapter, with OrdersVM doing the loading. The view model reports back through the
 * OrdersInterface callbacks: showOrders gets a list tagged with its type, and showNewOrders opens
 * the entered-order screen for one order. Selecting or reselecting a tab asks the view model for
 * that tab's list. While the activity is resumed, a Handler on the main looper polls for new
 * orders every five seconds, and onPause stops the polling.
 */
package com.sydelin.views

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.sydelin.R
import com.sydelin.adapters.OrderAdapter
import com.sydelin.model.OrderModel
import com.sydelin.utils.NotificationReceiver
import com.sydelin.views.viewmodels.OrdersVM
import com.sydelin.views.viewmodels.interfaces.OrdersInterface

/**
 * Type tags sent with each list to showOrders so a result reaches only the tab it belongs to.
 */
const val ORDERS_TYPE_CANCELLED = "ORDERS_TYPE_CANCELLED"
const val ORDERS_TYPE_CURRENT = "ORDERS_TYPE_CURRENT"
const val ORDERS_TYPE_FINISHED = "ORDERS_TYPE_FINISHED"

class OrdersActivity : BaseActivity(), OrdersInterface {
    private var viewModel = OrdersVM()
    var orderId: Int = 0
    var fromMain: Boolean = false
    lateinit var mainHandler: Handler
    var notificationReceiver: NotificationReceiver = NotificationReceiver()

    /**
     * Reposts itself every 5000 ms on the main thread, so the poll keeps going until onPause
     * removes it; onResume posts it again, and only one chain runs at a time.
     */
    private val updateNewOrders = object : Runnable {
        override fun run() {
            viewModel.getNewOrder()
            mainHandler.postDelayed(this, 5000)
        }
    }
    /**
     * These getters call findViewById on every access, so they work only after setContentView.
     */
    private val view_pager: ViewPager get() = findViewById(R.id.view_pager)
    private val tabs: TabLayout get() = findViewById(R.id.tabs)
    private val mAdapter = OrderAdapter(
        supportFragmentManager, this
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orderlist)
        // The handler must be set here because onResume posts to it and it is lateinit.
        viewModel.clearOldOrderFromDatabase()
        mainHandler = Handler(Looper.getMainLooper())
        viewModel.bind(resources, this, this)
        // Asks for the first tab's list; if the result arrives before the fragment exists,
        // showOrders drops it because the fragment lookup returns null.
        viewModel.getCurrentOrders()
        view_pager.adapter = mAdapter
        tabs.setupWithViewPager(view_pager)
        mAdapter.notifyDataSetChanged()
        fromMain = intent.getBooleanExtra("fromMain", false)
        view_pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs))
        tabs.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                view_pager.currentItem = tab.position

                // Tab positions map as 0 current, 1 finished, 2 rejected.
                when (view_pager.currentItem) {
                    0 -> {
                        viewModel.getCurrentOrders()
                    }
                    1 -> {
                        viewModel.getFinishedOrders()
                    }
                    2 -> {
                        viewModel.getRejectedOrders()
                    }
                }
            }

            // Tapping the open tab again reloads its list.
            override fun onTabReselected(tab: TabLayout.Tab) {
                when (view_pager.currentItem) {
                    0 -> {
                        viewModel.getCurrentOrders()
                    }
                    1 -> {
                        viewModel.getFinishedOrders()
                    }
                    2 -> {
                        viewModel.getRejectedOrders()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
    }

    override fun showOrders(orders: List<OrderModel>, type: String) {
        // The pager adapter tags its fragments as "android:switcher:<pagerId>:<position>"
        val f: Fragment? =
            supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + view_pager.currentItem)

        // A list is applied only when its type matches the visible tab; for example, a
        // current-orders result that arrives while tab 1 is showing is dropped.
        if (view_pager.currentItem == 0 && f != null && type == ORDERS_TYPE_CURRENT) {
            (f as CurrentOrdersFragment).updateList(orders.toMutableList())
        } else if (view_pager.currentItem == 1 && f != null && type == ORDERS_TYPE_FINISHED) {
            (f as CompletedOrderFragment).updateList(orders.toMutableList())
        } else if (view_pager.currentItem == 2 && f != null && type == ORDERS_TYPE_CANCELLED) {
            (f as CanceledOrderFragment).updateList(orders)
        }
    }

    override fun onResume() {
        super.onResume()
        mainHandler.post(updateNewOrders)
        notificationReceiver.cancelNotification(this)
    }

    /**
     * Opens the new order on top of this screen without finishing it, so Back returns to the list.
     */
    override fun showNewOrders(order: OrderModel) {
        val intent = Intent(this, EnteredOrderActivity::class.java)
        intent.putExtra("orderId", order.id)
        intent.putExtra("date",order.createdDate)        
        startActivity(intent)
    }

    override fun onPause() {
        super.onPause()
        // When opened from a notification, leaving the screen closes it.
        if (fromMain) {
            finish()
        }
        mainHandler.removeCallbacks(updateNewOrders)
        if (intent != null && orderId != 0) {
            viewModel.getNewOrder()
        }
    }
}
