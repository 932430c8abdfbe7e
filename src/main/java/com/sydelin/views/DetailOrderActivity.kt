/*
 * Shows one order's full detail and, for a newly arrived order, lets the user accept or cancel it.
 * onCreate reads orderId and isNew from the launching intent, binds DetailOrderVM to this activity
 * as its OrderDetailInterface and asks it for data. The view model later calls showOrderDetail,
 * which fills the dish list and the price, date and note fields. The accept and cancel buttons
 * hand orderId to AcceptOrderActivity or ReasonCancelActivity and close this screen. Opened for an
 * existing order, the screen closes itself as soon as it is paused.
 */
package com.sydelin.views

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydelin.R
import com.sydelin.adapters.DishAdapter
import com.sydelin.model.OrderModel
import com.sydelin.views.viewmodels.DetailOrderVM
import com.sydelin.views.viewmodels.interfaces.OrderDetailInterface

class DetailOrderActivity : BaseActivity(), OrderDetailInterface {
    private var dishAdapter: DishAdapter? = null
    private var isNew = false
    var orderId = 0
    private var viewModel = DetailOrderVM()
    /**
     * Kept as the string "true" or "false" because it is copied as-is from the intent extra and
     * passed on to DishAdapter.fillOrderDishes.
     */
    private var isChanged:String = "false"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_order)
        // Missing extras fall back to 0 and false, so a launch without them requests order 0 and
        // hides the action buttons.
        orderId = intent.getIntExtra("orderId", 0)
        isNew = intent.getBooleanExtra("isNew", false)
        viewModel.bind(resources, this, this)
        viewModel.getNewOrder()
        viewModel.getOrderDetail(orderId)


        if (intent.getStringExtra("isChanged")!=null){
            isChanged = intent.getStringExtra("isChanged")!!
        }

        findViewById<LinearLayout>(R.id.linear_button).visibility = if (isNew) View.VISIBLE else View.GONE

        findViewById<Button>(R.id.order_accept_btn).setOnClickListener {
            // Assigning intent replaces this activity's own intent, so later getIntent calls see
            // the new one; finishing afterwards means back from the accept screen does not return
            // here.
            intent = Intent(this, AcceptOrderActivity::class.java)
            intent.putExtra("orderId", orderId)
            startActivity(intent)
            finish()
        }

        findViewById<Button>(R.id.order_cancel_btn).setOnClickListener {
            intent = Intent(this, ReasonCancelActivity::class.java)
            intent.putExtra("orderId", orderId)
            startActivity(intent)
            this.finish()
        }
    }

    override fun showOrderDetail(order: OrderModel) {
        // A delivery date marks an advance order and shows its banner; without one the banner is
        // hidden and the list gets the bg_recycler_item background instead.
        if (order.deliveryDate != null) {
            findViewById<FrameLayout>(R.id.advance).visibility = View.VISIBLE
            findViewById<TextView>(R.id.advance_order).text = getString(R.string.label_advance_order_at, order.deliveryDate)
        } else {
            findViewById<FrameLayout>(R.id.advance).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerView).background = getDrawable(R.drawable.bg_recycler_item)

        }

        // A new DishAdapter and layout manager are set on every callback, replacing any earlier
        // ones, and the adapter is filled from this order together with the isChanged flag.
        dishAdapter = DishAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = dishAdapter

        val layMan = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layMan

        val dividerItemDecoration = DividerItemDecoration(findViewById<RecyclerView>(R.id.recyclerView).context,
                layMan.orientation)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(dividerItemDecoration)

        dishAdapter?.fillOrderDishes(order, isChanged)
        dishAdapter?.notifyDataSetChanged()

        // The note, its scroll container and its label depend only on additionalInfo being
        // non-null, so an empty string still shows all three.
        findViewById<ScrollView>(R.id.detail_container).visibility = if (order.additionalInfo == null) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.item_detail).visibility = if (order.additionalInfo == null) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.info).visibility = if (order.additionalInfo == null) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.date_order).visibility = if (order.entranceDate != null) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.order_number).text = getString(R.string.label_delivery_order_number, order.id.toString())
        findViewById<TextView>(R.id.date_order).text = getString(R.string.label_order_received_date, order.entranceDate)

        findViewById<TextView>(R.id.item_detail).text = order.additionalInfo

        // Prices and discount appear in their plain toString form, with no currency or number
        // formatting.
        findViewById<TextView>(R.id.dishes_price).text = order.totalDishPrice.toString()
        findViewById<TextView>(R.id.container_price).text = order.totalContainerPrice.toString()
        findViewById<TextView>(R.id.discount_sum).text = order.discount.toString()
        findViewById<TextView>(R.id.txt_promo_code).text = order.promocode.toString()


    }


    override fun onPause() {
        super.onPause()
        // Read-only detail screens close whenever the user leaves them; a new order's screen is
        // kept so the user can come back to accept or cancel it.
        if (!isNew) finish()
    }

}
