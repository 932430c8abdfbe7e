/*
 * Describes one order, filled by Gson from server JSON and kept by Room as a row. Because the
 * class has a no-argument constructor, its property initializers run first, so fields missing from
 * the JSON keep these defaults.
 */
package com.sydelin.model

import androidx.room.Entity
import com.google.gson.annotations.SerializedName

/**
 * Rows are keyed by id together with idRoom, so the same id may appear once per idRoom value.
 */
@Entity(primaryKeys = ["id", "idRoom"])
class OrderModel(){

    @SerializedName("id")
    var id: Int = 5423

    @SerializedName("additionalInfo")
    var additionalInfo = ""

    @SerializedName("createdDate")
    var createdDate = "datedate"

    @SerializedName("deliveryDate")
    var deliveryDate: String? = null

    @SerializedName("deliveryPrice")
    var deliveryPrice: Int = 0

    @SerializedName("discount")
    var discount: Int = 0

    @SerializedName("entranceDate")
    var entranceDate = ""

    @SerializedName("margin")
    var margin: Int = 0

    /**
     * Saved in one column as JSON through DishListConverter.
     */
    @SerializedName("dishes")
    var dishes: MutableList<DishModel> = mutableListOf()

    @SerializedName("promocode")
    var promocode: Int = 0

    @SerializedName("totalPrice")
    var totalPrice: Int = 123

    @SerializedName("totalContainerPrice")
    var totalContainerPrice: Int = 0

    @SerializedName("totalDishPrice")
    var totalDishPrice: Int = 0

    @SerializedName("statusReason")
    var statusReason = ""

    @SerializedName("finishedDate")
    var finishedDate = "datedate"

    /**
     * idRoom and timeStamp carry no serialized name, so Gson maps them by field name.
     */
    var idRoom: Int = 0

    var timeStamp: Long = 0


    override fun toString(): String {
        return "OrderModel{id = $id"
    }
}
