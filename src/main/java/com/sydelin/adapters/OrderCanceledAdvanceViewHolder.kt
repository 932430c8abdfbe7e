/*
 * Fills one row for a cancelled advance order: price, order number, created and finished dates,
 * the requested delivery time and the cancellation reason. Every view lookup is nullable, so a
 * layout that lacks one of these ids just skips that field. bind must run for each reuse, because
 * it replaces both the texts and the click listener.
 */
package com.sydelin.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sydelin.R
import com.sydelin.model.OrderModel
import com.sydelin.views.viewmodels.interfaces.OnItemClickListener

class OrderCanceledAdvanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mTxtPrice: TextView? = itemView.findViewById(R.id.txt_price)
    private val orderNumber: TextView? = itemView.findViewById(R.id.txt_number)
    private val finishedDate: TextView? = itemView.findViewById(R.id.txt_finished_date)
    private val deliveryDate: TextView? = itemView.findViewById(R.id.deliveryDate)
    private val createdDate: TextView? = itemView.findViewById(R.id.txt_created_date)
    private val reasonCancel: TextView? = itemView.findViewById(R.id.reason_cancel)

    fun bind(order: OrderModel, action: OnItemClickListener) {
        val context = itemView.context
        mTxtPrice?.text = context.getString(R.string.label_price_with_symbol, order.totalPrice)
        orderNumber?.text = context.getString(R.string.label_order_number_with_symbol, order.id)
        createdDate?.text = order.createdDate
        // A null or unknown reason code leaves the field empty rather than showing the raw code.
        reasonCancel?.text = getStatusReason(order.statusReason)
        finishedDate?.text = order.finishedDate
        deliveryDate?.text = context.getString(R.string.label_advance_order_at, order.deliveryDate)
        // adapterPosition is read when the click happens rather than when bind runs, so it follows
        // later moves of the row.
        itemView.setOnClickListener { action.onItemClick(order, adapterPosition) }
    }

    /**
     * Maps the server's reason codes to localized labels, and returns an empty string for anything
     * else, null included.
     */
    private fun getStatusReason(statusReason: String?): String {
        return when (statusReason) {
            "noIngredients" -> itemView.context.getString(R.string.label_no_ingredients)
            "noDish" -> itemView.context.getString(R.string.label_no_dish)
            "no\u0421ook" -> itemView.context.getString(R.string.label_no_cook)
            "technicalProblems" -> itemView.context.getString(R.string.label_technical_problems)
            "cafeOffline" -> itemView.context.getString(R.string.label_cafe_offline)
            else -> ""
        }
    }
}
