/*
 * Extends BaseInterface with showOrderDetail, which receives a single OrderModel.
 */
package com.sydelin.views.viewmodels.interfaces

import com.sydelin.model.OrderModel

interface OrderDetailInterface: BaseInterface {
    fun showOrderDetail(order: OrderModel)
}
