/*
 * Sends an order-cancellation request with a reason and maps the reply onto CancelOrderInterface
 * calls: the indicator, the cancel screen or an alert. The class must be bound with bind before
 * cancelOrder, because both callbacks read the lateinit context. The indicator shown at the start
 * is hidden first in each callback.
 */
package com.sydelin.views.viewmodels

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import com.sydelin.R
import com.sydelin.model.responses.BaseResponse
import com.sydelin.network.ApiClient
import com.sydelin.network.NoConnectivityException
import com.sydelin.views.viewmodels.interfaces.CancelOrderInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CancelOrderVM {
    internal lateinit var res : Resources
    private var viewInterface : CancelOrderInterface? = null
    private lateinit var activity : Activity
    internal lateinit var context : Context

    fun bind(res : Resources, authInterface : CancelOrderInterface, activity : Activity) {
        this.res = res
        this.viewInterface = authInterface
        this.activity = activity
        this.context = activity.applicationContext
    }

    /**
     * The cancel screen opens only when success is true and the message equals the localized
     * order_rejected text. So a reply with success true and a different message still shows
     * message_try_again. An unsuccessful HTTP status or a null body shows error_something_wrong.
     */
    fun cancelOrder(orderId : Int, status: String, reason : String) {
        viewInterface?.showIndicator()
        ApiClient.get().cancelOrder(orderId, status, reason, object : Callback<BaseResponse>{
            override fun onFailure(call: Call<BaseResponse>?, t: Throwable?) {
                viewInterface?.hideIndicator()
                // No alert is shown for a canceled call, a NoConnectivityException or a null
                // throwable. None is shown either when the localized message is null.
                if (call?.isCanceled == false && !(t is NoConnectivityException) && t != null)
                    t.localizedMessage?.let {
                        viewInterface?.showAlert(context.resources.getString(R.string.error_title), it)
                    }
            }

            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                viewInterface?.hideIndicator()
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()!!.message == context.resources.getString(R.string.order_rejected) && response.body()!!.success) {
                        viewInterface?.showCancelOrderActivity()
                    } else {
                        viewInterface?.showAlert(context.resources.getString(R.string.error_title),
                                context.resources.getString(R.string.message_try_again))
                    }
                }
                else {
                    viewInterface?.showAlert(context.resources.getString(R.string.error_title),
                            context.resources.getString(R.string.error_something_wrong))
                }
            }
        }
        )
    }
}
