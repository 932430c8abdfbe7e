/*
 * Loads one order for display and, separately, fetches the newest order into the local history
 * store. After bind, getOrderDetail shows the indicator and passes either the order or an alert to
 * OrderDetailInterface. getNewOrder shows no indicator; on success it saves the order through the
 * historyDao of FoodPrinterApp.database instead of handing it to the view. Both methods read the
 * lateinit context in their callbacks, so bind has to come first.
 */
package com.sydelin.views.viewmodels

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.Log
import com.sydelin.FoodPrinterApp
import com.sydelin.R
import com.sydelin.model.responses.OrderResponse
import com.sydelin.network.ApiClient
import com.sydelin.network.NoConnectivityException
import com.sydelin.views.viewmodels.interfaces.OrderDetailInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DetailOrderVM {
    internal lateinit var res : Resources
    private lateinit var activity : Activity
    private var viewInterface : OrderDetailInterface? = null
    internal lateinit var context : Context

    fun bind(res : Resources, orderDetailInterface : OrderDetailInterface, activity : Activity) {
        this.res = res
        this.viewInterface = orderDetailInterface
        this.activity = activity
        this.context = activity.applicationContext
    }

    fun getOrderDetail(orderId : Int) {
        viewInterface?.showIndicator()
        ApiClient.get().getOrderDetail(orderId, object : Callback<OrderResponse>{
            override fun onFailure(call: Call<OrderResponse>?, t: Throwable?) {
                viewInterface?.hideIndicator()
                if (call?.isCanceled == false && !(t is NoConnectivityException) && t != null)
                    t.localizedMessage?.let {
                        viewInterface?.showAlert(context.resources.getString(R.string.error_title), it)
                    }
            }

            // When success is false, the alert shows the server's own message rather than a fixed
            // string. A failed status or a null body gets error_something_wrong.
            override fun onResponse(call: Call<OrderResponse>, response: Response<OrderResponse>) {
                viewInterface?.hideIndicator()
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()!!.success) {
                        viewInterface?.showOrderDetail(response.body()!!.order)
                    } else {
                        viewInterface?.showAlert(context.resources.getString(R.string.error_title),
                                response.body()!!.message)
                    }
                }
                else {
                    viewInterface?.showAlert(context.resources.getString(R.string.error_title),
                            context.resources.getString(R.string.error_something_wrong))
                }
            }
        })
    }

    /**
     * Failures follow the same alert rules as getOrderDetail, but no indicator is shown or hidden.
     */
    fun getNewOrder(){
        ApiClient.get().getNewOrder(object : Callback<OrderResponse>{
            override fun onFailure(call: Call<OrderResponse>?, t: Throwable?) {
                //check it's network error or not
                if (call?.isCanceled == false && !(t is NoConnectivityException) && t != null)
                    t.localizedMessage?.let {
                        viewInterface?.showAlert(context.resources.getString(R.string.error_title), it)
                    }
            }

            override fun onResponse(call: Call<OrderResponse>, response: Response<OrderResponse>) {
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()!!.success) {
                        // A successful body with a null order is dropped without any alert, and so
                        // is a body whose success flag is false.
                        if(response.body()!!.order != null){
                            // A null additionalInfo is stored as the four-character text "null",
                            // so the value saved in that field is never null.
                            if (response.body()!!.order.additionalInfo == null){
                                response.body()!!.order.additionalInfo = "null"
                            }
                            // The order is stamped with the current epoch milliseconds at the time
                            // of this fetch, just before it is saved.
                            response.body()!!.order.timeStamp = System.currentTimeMillis()
                            // If the database or its dao is null, the save call is skipped and
                            // saved is null, which the debug log then prints as "null".
                            val saved = FoodPrinterApp.database?.historyDao()?.save(response.body()!!.order)
                            Log.d("save",""+saved)
                        }

                    }
                }
                else {
                    viewInterface?.showAlert(context.resources.getString(R.string.error_title),
                            context.resources.getString(R.string.error_something_wrong))
                }
            }
        })
    }
}
