/*
 * Shows one finished order as a list row. The constructor looks up four text views once, and bind
 * fills them from an OrderModel and sends row taps to the listener. Price and order number go
 * through formatted string resources, while both dates are shown as stored.
 */
package com.sydelin.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sydelin.R
import com.sydelin.model.OrderModel
import com.sydelin.views.viewmodels.interfaces.OnItemClickListener

class OrderCompletedViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    private var mTxtPrice: TextView? = null
    private var orderNumber: TextView? = null
    private var dateCreated: TextView? = null
    private var dateFinished: TextView? = null

    init {
        mTxtPrice = itemView.findViewById(R.id.it_price)
        dateCreated = itemView.findViewById(R.id.it_date_created)
        dateFinished = itemView.findViewById(R.id.it_date_finished)
        orderNumber = itemView.findViewById(R.id.it_number)
    }

    fun bind(order: OrderModel, action: OnItemClickListener) {
        val context = itemView.context
        mTxtPrice?.text = context.getString(R.string.label_price_with_symbol,order.totalPrice)
        orderNumber?.text = context.getString(R.string.label_order_number_with_symbol,order.id)
        dateCreated?.text = order.createdDate
        dateFinished?.text = order.finishedDate

        // The position is read when the tap happens, not at bind time, so the listener gets the
        // row's current place after items shift.
        itemView.setOnClickListener {
            action.onItemClick(order,adapterPosition)
        }

    }
}
