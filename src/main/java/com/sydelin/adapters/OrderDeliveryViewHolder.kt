/*
 * Fills a row for an order with a delivery date, which ReceivedListAdapter inflates from
 * item_orders_advance. Six text views are found once at construction. bind fills price, number and
 * delivery date through formatted strings and copies both dates as stored. It also forwards taps
 * with the order and its position.
 */
package com.sydelin.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sydelin.R
import com.sydelin.model.OrderModel
import com.sydelin.views.viewmodels.interfaces.OnItemClickListener

class OrderDeliveryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var mTxtPrice: TextView? = null
    private var mTxtDay: TextView? = null
    private var createdDate: TextView? = null
    private var finishDate: TextView? = null
    private var orderNumber: TextView? = null
    private var deliveryDate: TextView? = null

    init {
        mTxtPrice = itemView.findViewById(R.id.item_price)
        mTxtDay = itemView.findViewById(R.id.item_day)
        createdDate = itemView.findViewById(R.id.created_date)
        finishDate = itemView.findViewById(R.id.finish_date)
        orderNumber = itemView.findViewById(R.id.item_number)
        deliveryDate = itemView.findViewById(R.id.deliveryDate)
    }

    fun bind(order: OrderModel, action: OnItemClickListener) {
        val context = itemView.context
        // Cleared on each bind because a recycled holder keeps whatever text the previous order
        // left there.
        mTxtDay?.text = ""
        mTxtPrice?.text = context.getString(R.string.label_price_with_symbol,order.totalPrice)
        orderNumber?.text = context.getString(R.string.label_order_number_with_symbol,order.id)
        createdDate?.text = order.createdDate
        finishDate?.text = order.finishedDate
        deliveryDate?.text = context.getString(R.string.label_advance_order_at,order.deliveryDate)

        // Setting a new listener replaces the one left from the holder's previous order.
        itemView.setOnClickListener {
            action.onItemClick(order,adapterPosition)
        }

    }
}
