/*
 * Fetches orders from the back end for the orders screen and keeps a local history of newly
 * received orders. After bind stores the OrdersInterface and an application context, each fetch
 * calls ApiClient asynchronously and reports only through that interface. The three list methods
 * show a loading indicator and pass the orders with a type constant to showOrders. getNewOrder
 * stamps one incoming order with the current time, saves it through the history DAO and hands it
 * to showNewOrders. clearOldOrderFromDatabase later uses that stamp to delete history older than
 * Const.TWO_DAY milliseconds.
 */
package com.sydelin.views.viewmodels

import android.app.Activity
import android.content.Context
import android.content.res.Resources

import com.sydelin.FoodPrinterApp
import com.sydelin.R
import com.sydelin.model.responses.OrderResponse
import com.sydelin.model.responses.OrdersListResponse
import com.sydelin.network.ApiClient
import com.sydelin.network.NoConnectivityException
import com.sydelin.utils.Const
import com.sydelin.views.ORDERS_TYPE_CANCELLED
import com.sydelin.views.ORDERS_TYPE_CURRENT
import com.sydelin.views.ORDERS_TYPE_FINISHED
import com.sydelin.views.viewmodels.interfaces.OrdersInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This class is a VM for Orders interface an implements the necessary methods for the Orders interface.
 */
class OrdersVM {
    /**
     * Nullable so screen calls are made through ?. and are skipped before bind.
     */
    private var viewInterface: OrdersInterface? = null
    internal lateinit var res: Resources
    /**
     * Set in bind; it is only read as an argument of viewInterface?. calls, so it is not evaluated
     * while no interface is bound.
     */
    internal lateinit var context: Context
    private var activity: Activity? = null

    /**
     * Bind the resources and the activity.
     */
    fun bind(res: Resources, authInterface: OrdersInterface, activity: Activity) {
        this.res = res
        this.viewInterface = authInterface
        this.activity = activity
        this.context = activity.applicationContext
    }

    /**
     * This method get a new order from the back end, stores it in the local database and shows it.
     */
    fun getNewOrder() {
        // No indicator is shown here, unlike the list fetches. A response with success false, or
        // without an order, is dropped silently. Only a non-2xx status or an empty body raises the
        // generic alert.
        ApiClient.get().getNewOrder(object : Callback<OrderResponse> {
            override fun onResponse(call: Call<OrderResponse>, response: Response<OrderResponse>) {
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()!!.success) {
                        if (response.body()!!.order != null) {
                            // A missing additionalInfo is replaced by the four-letter string
                            // "null" before saving, so the stored record holds text there instead
                            // of null.
                            if (response.body()!!.order.additionalInfo == null) {
                                response.body()!!.order.additionalInfo = "null"
                            }
                            // The local receive time overwrites any value from the server;
                            // clearOldOrderFromDatabase ages records by this field.
                            response.body()!!.order.timeStamp = System.currentTimeMillis()
                            // If the database or DAO is null, the save is skipped but the order is
                            // still shown.
                            FoodPrinterApp.database?.historyDao()?.save(response.body()!!.order)
                            this@OrdersVM.viewInterface?.showNewOrders(response.body()!!.order)
                        }
                    }
                } else {
                    this@OrdersVM.viewInterface?.showAlert(context.resources.getString(R.string.error_title),
                            context.resources.getString(R.string.error_something_wrong))
                }
            }

            override fun onFailure(call: Call<OrderResponse>?, t: Throwable?) {
                if (call != null) {
                    // Failures here stay silent for a missing connection, a cancelled call, a null
                    // throwable or a null message.
                    if (t !is NoConnectivityException && !call.isCanceled && t != null) {
                        t.localizedMessage?.let {
                            this@OrdersVM.viewInterface?.showAlert(context.resources.getString(R.string.error_title), it)
                        }
                    }
                }
            }

        })
    }

    /**
     * This method get the current orders from the back end.
     */
    fun getCurrentOrders() {
        // Shown before the request and hidden first thing in both callbacks, so it never outlives
        // the call.
        this.viewInterface?.showIndicator()
        ApiClient.get().getCurrentOrders(object : Callback<OrdersListResponse> {
            override fun onResponse(call: Call<OrdersListResponse>, response: Response<OrdersListResponse>) {
                this@OrdersVM.viewInterface?.hideIndicator()
                if (response.isSuccessful && response.body() != null) {
                    // success false gives the try-again message, while a failed HTTP status or an
                    // empty body gives the generic error.
                    if (response.body()!!.success) {
                        // The type constant tells the screen which list these orders fill.
                        // getRejectedOrders and getFinishedOrders repeat this flow and differ only
                        // in the endpoint and the constant.
                        this@OrdersVM.viewInterface?.showOrders(response.body()!!.orders, ORDERS_TYPE_CURRENT)
                    } else {
                        this@OrdersVM.viewInterface?.showAlert(context.resources.getString(R.string.error_title),
                                context.resources.getString(R.string.message_try_again))
                    }
                } else {
                    this@OrdersVM.viewInterface?.showAlert(context.resources.getString(R.string.error_title),
                            context.resources.getString(R.string.error_something_wrong))
                }
            }

            override fun onFailure(call: Call<OrdersListResponse>?, t: Throwable?) {
                this@OrdersVM.viewInterface?.hideIndicator()
                if (call != null) {
                    // Same filter as getNewOrder: only a real, non-cancelled failure with a
                    // message reaches the user.
                    if (t !is NoConnectivityException && !call.isCanceled && t != null) {
                        t.localizedMessage?.let {
                            this@OrdersVM.viewInterface?.showAlert(context.resources.getString(R.string.error_title), it)
                        }
                    }
                }
            }

        })
    }

    /**
     * This method get the rejected orders from the back end.
     */
    fun getRejectedOrders() {
        this.viewInterface?.showIndicator()
        ApiClient.get().getRejectedOrders(object : Callback<OrdersListResponse> {
            override fun onResponse(call: Call<OrdersListResponse>, response: Response<OrdersListResponse>) {
                this@OrdersVM.viewInterface?.hideIndicator()
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()!!.success) {
                        // Rejected orders are passed with ORDERS_TYPE_CANCELLED.
                        this@OrdersVM.viewInterface?.showOrders(response.body()!!.orders, ORDERS_TYPE_CANCELLED)
                    } else {
                        this@OrdersVM.viewInterface?.showAlert(context.resources.getString(R.string.error_title),
                                context.resources.getString(R.string.message_try_again))
                    }
                } else {
                    this@OrdersVM.viewInterface?.showAlert(context.resources.getString(R.string.error_title),
                            context.resources.getString(R.string.error_something_wrong))
                }
            }

            override fun onFailure(call: Call<OrdersListResponse>?, t: Throwable?) {
                this@OrdersVM.viewInterface?.hideIndicator()
                if (call != null) {
                    if (t !is NoConnectivityException && !call.isCanceled && t != null) {
                        t.localizedMessage?.let {
                            this@OrdersVM.viewInterface?.showAlert(context.resources.getString(R.string.error_title), it)
                        }
                    }
                }
            }

        })
    }

    /**
     * This method get the finished orders from the back end.
     */
    fun getFinishedOrders() {
        this.viewInterface?.showIndicator()
        ApiClient.get().getFinishedOrders(object : Callback<OrdersListResponse> {
            override fun onResponse(call: Call<OrdersListResponse>, response: Response<OrdersListResponse>) {
                this@OrdersVM.viewInterface?.hideIndicator()
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()!!.success) {
                        // Finished orders are passed with ORDERS_TYPE_FINISHED; the error branches
                        // match the other list fetches.
                        this@OrdersVM.viewInterface?.showOrders(response.body()!!.orders, ORDERS_TYPE_FINISHED)
                    } else {
                        this@OrdersVM.viewInterface?.showAlert(context.resources.getString(R.string.error_title),
                                context.resources.getString(R.string.message_try_again))
                    }
                } else {
                    this@OrdersVM.viewInterface?.showAlert(context.resources.getString(R.string.error_title),
                            context.resources.getString(R.string.error_something_wrong))
                }
            }

            override fun onFailure(call: Call<OrdersListResponse>?, t: Throwable?) {
                this@OrdersVM.viewInterface?.hideIndicator()
                if (call != null) {
                    if (t !is NoConnectivityException && !call.isCanceled && t != null) {
                        t.localizedMessage?.let {
                            this@OrdersVM.viewInterface?.showAlert(context.resources.getString(R.string.error_title), it)
                        }
                    }
                }
            }

        })
    }

    /**
     * This method get all the orders from the local database and delete the orders that were stored
     * more than 48 hours ago.
     */
    fun clearOldOrderFromDatabase() {
        // The clock is read once, so every record is aged against the same instant.
        val currentTime = System.currentTimeMillis()
        // If the database, the DAO or the list is null, nothing is deleted; null entries in the
        // list are skipped by the check below.
        FoodPrinterApp.database?.historyDao()?.getAll()?.forEach { orderResponse ->
            if (orderResponse?.timeStamp != null && orderResponse.timeStamp != 0L) {
                // Example: with currentTime 200,000,000 and timeStamp 20,000,000, the age is
                // 180,000,000 ms, and the record is deleted only if that is strictly greater than
                // Const.TWO_DAY, so an age exactly equal to it is kept.
                if ((currentTime - orderResponse.timeStamp) > Const.TWO_DAY) {
                    // Each old record is deleted with its own DAO call inside the loop over the
                    // list that getAll returned.
                    FoodPrinterApp.database?.historyDao()?.delete(orderResponse)
                }
            }
        }
    }
}
