/*
 * Lists orders that are still in progress, or shows a placeholder when there are none, and opens
 * an order's detail on tap. Data arrives only through updateList. Each call swaps in a new
 * ReceivedListAdapter bound to the given list, with this fragment as its item click listener. A
 * tap reaches onItemClick, which starts DetailOrderActivity for that order's id without the
 * new-order actions.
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
import com.sydelin.adapters.ReceivedListAdapter
import com.sydelin.model.OrderModel
import com.sydelin.views.viewmodels.interfaces.OnItemClickListener

class CurrentOrdersFragment : Fragment(), OnItemClickListener {

    /**
     * Same list object the caller passed in, since updateList stores the reference rather than
     * copying it.
     */
    var orderList: MutableList<OrderModel> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance and its orderList survive rotation, but onCreateView inflates a fresh
        // layout with no adapter until updateList is called again.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_current_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recycler_order).layoutManager = LinearLayoutManager(activity)

    }

    /**
     * Call only once the view exists, because requireView() throws otherwise. An empty list shows
     * the placeholder and removes the adapter already set.
     */
    fun updateList(orders: MutableList<OrderModel>) {
        orderList = orders
        if (orderList.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.no_current_orders).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycler_order).adapter = ReceivedListAdapter(orderList, this)
            requireView().findViewById<RecyclerView>(R.id.recycler_order).adapter?.notifyDataSetChanged()
        } else {
            requireView().findViewById<TextView>(R.id.no_current_orders).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_order).adapter = null
        }
    }

    override fun onItemClick(item: OrderModel, position: Int) {
        val intent = Intent(activity, DetailOrderActivity::class.java)
        intent.putExtra("orderId", item.id)
        // false here means the detail screen shows no accept or cancel buttons and closes itself
        // once paused.
        intent.putExtra("isNew", false)
        startActivity(intent)
    }
}
