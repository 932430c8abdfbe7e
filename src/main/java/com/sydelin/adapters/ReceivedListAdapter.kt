/*
 * Feeds a RecyclerView of received orders and picks one of two row types per order.
 * getItemViewType marks an order as type 2 when its deliveryDate is set and type 1 otherwise.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder binds the order
 * at that position with the shared click listener.
 */
package com.sydelin.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sydelin.R
import com.sydelin.model.OrderModel
import com.sydelin.views.viewmodels.interfaces.OnItemClickListener

class ReceivedListAdapter(
    private val list: List<OrderModel>,
    private val clickListener: OnItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemOrder = 1
    private val itemDeliveryAdvanceOrder = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Any type other than 1 falls to the delivery branch, so a dated order goes from type 2 to
        // item_orders_advance and OrderDeliveryViewHolder.
        if (viewType == itemOrder) {
            val viewOrder =
                LayoutInflater.from(parent.context).inflate(R.layout.item_orders, parent, false)
            return OrderViewHolder(viewOrder)
        } else {
            val viewAdvanceOrder =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_orders_advance, parent, false)
            return OrderDeliveryViewHolder(viewAdvanceOrder)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is OrderDeliveryViewHolder){
            holder.bind(list[position],clickListener)
        }else if(holder is OrderViewHolder){
            holder.bind(list[position],clickListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (list[position].deliveryDate != null) {
            return itemDeliveryAdvanceOrder
        } else {
            return itemOrder
        }
    }

    override fun getItemCount(): Int {
        // An empty list yields no rows.
        return list.size;
    }

}
