/*
 * Fragment listing cancelled orders. Data arrives through updateList, which either fills the
 * RecyclerView with a new CanceledListAdapter or shows the empty-state label, and tapping a row
 * opens DetailOrderActivity for that order. updateList uses requireView, so it may only be called
 * between onCreateView and onDestroyView; otherwise it throws IllegalStateException.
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
import com.sydelin.adapters.CanceledListAdapter
import com.sydelin.model.OrderModel
import com.sydelin.views.viewmodels.interfaces.OnItemClickListener

class CanceledOrderFragment() : Fragment(), OnItemClickListener {
    var orderList : List<OrderModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and its orderList, across configuration changes instead of
        // recreating it.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {


        return inflater.inflate(R.layout.fragment_canceled_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is set once here so that adapters attached later by updateList can
        // lay out their rows.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_cancel).layoutManager = LinearLayoutManager(activity)

    }

    fun updateList(orders: List<OrderModel>){
        orderList = orders
        if(orderList.isNotEmpty()){
            requireView().findViewById<TextView>(R.id.no_cancel_orders).visibility =  View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycler_view_cancel).adapter = CanceledListAdapter(orderList, this)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_cancel).adapter?.notifyDataSetChanged()
        }else{
            requireView().findViewById<TextView>(R.id.no_cancel_orders).visibility =  View.VISIBLE
            // Clearing the adapter removes the rows left over from the previous non-empty list.
            requireView().findViewById<RecyclerView>(R.id.recycler_view_cancel).adapter = null
        }
    }

    override fun onItemClick(item: OrderModel, position: Int) {
        val intent = Intent(activity, DetailOrderActivity::class.java)
        intent.putExtra("orderId", item.id)
        intent.putExtra("isNew", false)
        startActivity(intent)
    }
}
