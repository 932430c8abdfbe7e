/*
 * Server reply listing orders under "orders"; the list stays empty when the key is absent.
 */
package com.sydelin.model.responses

import com.google.gson.annotations.SerializedName
import com.sydelin.model.OrderModel

class OrdersListResponse : BaseResponse() {
    @SerializedName("orders")
    var orders: MutableList<OrderModel> = mutableListOf()
}
