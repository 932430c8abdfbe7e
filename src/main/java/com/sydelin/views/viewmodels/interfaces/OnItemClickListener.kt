/*
 * Item-click callback that receives the clicked OrderModel and its position; it does not extend
 * BaseInterface.
 */
package com.sydelin.views.viewmodels.interfaces

import com.sydelin.model.OrderModel

interface OnItemClickListener {
    fun onItemClick(item: OrderModel, position: Int)
}
