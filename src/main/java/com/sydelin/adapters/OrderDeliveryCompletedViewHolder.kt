/*
 * Shows one finished order that has a delivery date as a list row. The constructor looks up five
 * text views once, and bind fills them from an OrderModel and routes row taps to the listener.
 * Price, order number and delivery date go through formatted string resources, while created and
 * finished dates are shown as stored.
 */
package com.sydelin.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sydelin.R
import com.sydelin.model.OrderModel
import com.sydelin.views.viewmodels.interfaces.OnItemClickListener

class OrderDeliveryCompletedViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    private var mTxtPrice: TextView? = null
    private var orderNumber: TextView? = null
    private var dateCreated: TextView? = null
    private var dateFinished: TextView? = null
    private var deliveryDate: TextView? = null

    init {
        mTxtPrice = itemView.findViewById(R.id.it_price)
        dateCreated = itemView.findViewById(R.id.it_date_created)
        dateFinished = itemView.findViewById(R.id.it_date_finished)
        orderNumber = itemView.findViewById(R.id.it_number)
        // This id has no it_ prefix, unlike the other four; if the layout lacks it, the field
        // stays null and bind's safe call skips it.
        deliveryDate = itemView.findViewById(R.id.deliveryDate)
    }

    fun bind(order: OrderModel, action: OnItemClickListener) {
        val context = itemView.context
        mTxtPrice?.text = context.getString(R.string.label_price_with_symbol,order.totalPrice)
        orderNumber?.text = context.getString(R.string.label_order_number_with_symbol,order.id)
        dateCreated?.text = order.createdDate
        dateFinished?.text = order.finishedDate
        deliveryDate?.text = context.getString(R.string.label_advance_order_at,order.deliveryDate)

        itemView.setOnClickListener {
            action.onItemClick(order,adapterPosition)
        }

    }
}
