/*
 * Server reply carrying one order under "order" plus the base status fields.
 */
package com.sydelin.model.responses

import com.google.gson.annotations.SerializedName
import com.sydelin.model.OrderModel

class OrderResponse : BaseResponse() {
    @SerializedName("order")
    var order: OrderModel = OrderModel()
}
