/*
 * Fills a row for an order without a delivery date, which ReceivedListAdapter inflates from
 * item_orders. Views are looked up once in init and kept in nullable fields, so an id missing from
 * the layout leaves its field null and bind's safe calls skip it. bind then writes price, number
 * and both dates and routes taps to the listener.
 */
package com.sydelin.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sydelin.R
import com.sydelin.model.OrderModel
import com.sydelin.views.viewmodels.interfaces.OnItemClickListener

class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var mTxtPrice: TextView? = null
    private var mTxtDay: TextView? = null
    private var createdDate: TextView? = null
    private var finishDate: TextView? = null
    private var orderNumber: TextView? = null

    init {
        mTxtPrice = itemView.findViewById(R.id.item_price)
        mTxtDay = itemView.findViewById(R.id.item_day)
        createdDate = itemView.findViewById(R.id.created_date)
        finishDate = itemView.findViewById(R.id.finish_date)
        orderNumber = itemView.findViewById(R.id.item_number)

    }

    fun bind(order: OrderModel, action: OnItemClickListener) {
        val context = itemView.context
        mTxtDay?.text = ""
        mTxtPrice?.text = context.getString(R.string.label_price_with_symbol,order.totalPrice)
        orderNumber?.text = context.getString(R.string.label_order_number_with_symbol,order.id)
        createdDate?.text = order.createdDate
        finishDate?.text = order.finishedDate

        itemView.setOnClickListener {
            action.onItemClick(order,adapterPosition)
        }

    }
}
