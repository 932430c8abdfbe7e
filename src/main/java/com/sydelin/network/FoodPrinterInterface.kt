/*
 * Retrofit declaration of the order server's endpoints. Each method builds a Call that carries the
 * credentials and arguments as URL query parameters (u, p and so on), and the caller runs the Call
 * to get the parsed response model. Login also sends the FCM token, and the three order-list
 * endpoints all parse into OrdersListResponse.
 */
package com.sydelin.network

import com.sydelin.model.responses.BaseResponse
import com.sydelin.model.responses.OrderResponse
import com.sydelin.model.responses.OrdersListResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FoodPrinterInterface {
    @GET("login")
    fun getRegistration(
        @Query("u") login: String,
        @Query("p") password: String,
        @Query("fcm_token") fcm_token: String
    ): Call<OrderResponse>

    @GET("order/new")
    fun getNewOrder(
        @Query("u") login: String,
        @Query("p") password: String
    ): Call<OrderResponse>

    @GET("list/orders/current")
    fun getCurrentOrders(
        @Query("u") login: String,
        @Query("p") password: String
    ): Call<OrdersListResponse>

    @GET("order/detail")
    fun getOrderDetail(
        @Query("u") login: String,
        @Query("p") password: String,
        @Query("order_id") orderId: Int
    ): Call<OrderResponse>

    @GET("list/orders/finished")
    fun getFinishedOrders(
        @Query("u") login: String,
        @Query("p") password: String
    ): Call<OrdersListResponse>

    @GET("list/orders/rejected")
    fun getRejectedOrders(
        @Query("u") login: String,
        @Query("p") password: String
    ): Call<OrdersListResponse>

    /**
     * acceptOrder and cancelOrder both post to the same callback endpoint with identical
     * parameters, so the two requests differ only in the ak and m values the caller passes. For
     * example, AcceptOrderActivity sends ak=accepted and m=25_Minutes.
     */
    @POST("callback")
    fun acceptOrder(
        @Query("u") login: String,
        @Query("p") password: String,
        @Query("o") order: Int,
        @Query("ak") type: String,
        @Query("m") message: String,
        @Query("deviceType") deviceType: String
    ): Call<BaseResponse>

    @POST("callback")
    fun cancelOrder(
        @Query("u") login: String,
        @Query("p") password: String,
        @Query("o") order: Int,
        @Query("ak") type: String,
        @Query("m") message: String,
        @Query("deviceType") deviceType: String
    ): Call<BaseResponse>
}
