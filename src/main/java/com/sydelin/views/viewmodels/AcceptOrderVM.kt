/*
 * Sends an order-acceptance request and turns the asynchronous reply into indicator, navigation or
 * alert calls on AcceptOrderInterface. bind has to run before acceptOrder, because both callbacks
 * read the lateinit context. acceptOrder shows the indicator at the start, and each callback hides
 * it before doing anything else.
 */
package com.sydelin.views.viewmodels

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import com.sydelin.R
import com.sydelin.model.responses.BaseResponse
import com.sydelin.network.ApiClient
import com.sydelin.network.NoConnectivityException
import com.sydelin.views.viewmodels.interfaces.AcceptOrderInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AcceptOrderVM {
    internal lateinit var res : Resources
    private var viewInterface : AcceptOrderInterface? = null
    internal lateinit var context : Context
    private lateinit var activity : Activity

    fun bind(res : Resources, authInterface : AcceptOrderInterface, activity : Activity) {
        this.res = res
        this.viewInterface = authInterface
        this.activity = activity
        this.context = activity.applicationContext
    }

    /**
     * The accept screen opens only when the body's success flag is true and its message equals the
     * localized order_accepted string. For example, success true with any other message still
     * shows the message_try_again alert. A non-2xx status or a null body shows
     * error_something_wrong instead.
     */
    fun acceptOrder(orderId : Int, status: String, time : String) {
        viewInterface?.showIndicator()
         ApiClient.get().acceptOrder(orderId, status, time, object :Callback<BaseResponse>{
             override fun onFailure(call: Call<BaseResponse>?, t: Throwable?) {
                 viewInterface?.hideIndicator()
                 // A canceled call, a NoConnectivityException or a null throwable ends with only
                 // the indicator hidden. Otherwise the throwable's localized message is shown, if
                 // it has one.
                 if (call?.isCanceled == false && !(t is NoConnectivityException) && t != null)
                     t.localizedMessage?.let {
                         viewInterface?.showAlert(context.resources.getString(R.string.error_title), it)
                     }
             }

             override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                 viewInterface?.hideIndicator()
                 if (response.isSuccessful && response.body() != null) {
                     if (response.body()!!.message == context.resources.getString(R.string.order_accepted) && response.body()!!.success) {
                         viewInterface?.showAcceptOrderActivity()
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
