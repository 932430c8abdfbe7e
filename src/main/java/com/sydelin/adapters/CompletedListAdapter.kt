/*
 * Shows a fixed list of completed orders with two kinds of row. Orders without a delivery date use
 * the plain completed layout, and orders with one use the advance layout. The view type chosen for
 * each position decides which holder is inflated, and binding checks the holder's class before
 * passing it the order and the shared click listener.
 */
package com.sydelin.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sydelin.R
import com.sydelin.model.OrderModel
import com.sydelin.views.viewmodels.interfaces.OnItemClickListener

class CompletedListAdapter(
    private val list: List<OrderModel>,
    private val clickListener: OnItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val itemOrder = 1
    private val itemDeliveryAdvanceOrder = 2
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only type 1 gets the plain layout; any other value inflates the advance layout.
        if (viewType == itemOrder) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_completed_order, parent, false)
            return OrderCompletedViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_completed_order_advance, parent, false)
            return OrderDeliveryCompletedViewHolder(itemView)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OrderCompletedViewHolder) {
            holder.bind(list[position], clickListener)
        }else if (holder is OrderDeliveryCompletedViewHolder){
            holder.bind(list[position], clickListener)
        }
    }

    /**
     * A null deliveryDate yields type 1, and any set date yields type 2. So if position 0 holds an
     * order with a date, it binds to an OrderDeliveryCompletedViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list[position].deliveryDate != null)
            itemDeliveryAdvanceOrder
        else
            itemOrder
    }

    override fun getItemCount(): Int = list.size
}
