/*
 * Gson-mapped dish line of an order, stored inside the order's JSON dishes column.
 */
package com.sydelin.model

import com.google.gson.annotations.SerializedName

class DishModel(){

    @SerializedName("id")
    var idDishes: Int = 0

    @SerializedName("title")
    var title: String = ""

    @SerializedName("price")
    var price: Float = 0.0f

    @SerializedName("quantity")
    var quantity: Int = 0

    @SerializedName("totalPrice")
    var totalPrice: Float = 0.0f

    var isDeleted: Boolean = false

    /**
     * Equality and hash use only idDishes, so dishes with equal ids but different quantities count
     * as the same.
     */
    override fun equals(other: Any?): Boolean = other is DishModel && idDishes == other.idDishes

    override fun hashCode(): Int = idDishes

    override fun toString(): String {
        return "DishModel{id = $idDishes"
    }

}
