/*
 * Extends BaseInterface with one callback taking a list of orders plus a type string, and another
 * taking a single order.
 */
package com.sydelin.views.viewmodels.interfaces

import com.sydelin.model.OrderModel

interface OrdersInterface: BaseInterface {
    fun showOrders(orders: List<OrderModel>, ordersType: String)
    fun showNewOrders(order: OrderModel)
}
