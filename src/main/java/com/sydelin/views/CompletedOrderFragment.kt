/*
 * Shows finished orders in a vertical list, or a placeholder text when there are none, and opens
 * an order's detail screen on tap. onViewCreated gives the list a layout manager, then the
 * fragment waits for a caller to push data through updateList. updateList builds a new
 * CompletedListAdapter with this fragment as its click listener. Taps come back through
 * onItemClick, which launches DetailOrderActivity in read-only mode.
 */
package com.sydelin.views

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydelin.R
import com.sydelin.adapters.CompletedListAdapter
import com.sydelin.model.OrderModel
import com.sydelin.views.viewmodels.interfaces.OnItemClickListener

class CompletedOrderFragment : Fragment(), OnItemClickListener {

    /**
     * Holds the list last passed to updateList by reference, so the caller, this field and the
     * adapter all share one list object.
     */
    var orderList: MutableList<OrderModel> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and with it orderList, across configuration changes; the view is
        // still rebuilt without an adapter, so updateList must run again to refill it.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_completed_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(activity)

    }

    /**
     * Call only after onViewCreated, since requireView() throws IllegalStateException before then.
     * On an empty list only the placeholder is shown, and any adapter already attached is removed.
     */
    fun updateList(orders: MutableList<OrderModel>) {
        orderList = orders
        if (orderList.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.no_finished_orders).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = CompletedListAdapter(orderList, this)
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter?.notifyDataSetChanged()
        } else {
            requireView().findViewById<TextView>(R.id.no_finished_orders).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = null
        }
    }

    override fun onItemClick(item: OrderModel, position: Int) {
        val intent = Intent(activity, DetailOrderActivity::class.java)
        intent.putExtra("orderId", item.id)
        // With isNew false, DetailOrderActivity hides its accept and cancel buttons and finishes
        // itself in onPause.
        intent.putExtra("isNew", false)
        startActivity(intent)
    }
}
