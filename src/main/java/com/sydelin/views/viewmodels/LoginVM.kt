/*
 * Drives the login screen. bind stores the screen callbacks and an application context. login then
 * checks that the username and password are not empty and, if so, requestLogin sends them with the
 * token to the back end through ApiClient. Results come back only through LoginInterface
 * callbacks, and the credentials are written to Storage only after the server reports success.
 */
package com.sydelin.views.viewmodels

import android.app.Activity
import android.content.Context
import android.content.res.Resources

import com.sydelin.R
import com.sydelin.model.responses.OrderResponse
import com.sydelin.network.ApiClient
import com.sydelin.network.NoConnectivityException
import com.sydelin.utils.Storage
import com.sydelin.views.viewmodels.interfaces.LoginInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This class is a VM for Login interface an implements the necessary methods for the Login interface.
 */
class LoginVM {
    /**
     * Nullable so every callback reaches the screen through ?. and is skipped when bind has not
     * run.
     */
    private var viewInterface: LoginInterface? = null
    internal lateinit var res: Resources
    /**
     * Set in bind together with viewInterface. Every read of it is an argument of a
     * viewInterface?. call, so it is not evaluated while viewInterface is null.
     */
    internal lateinit var context: Context
    private var activity: Activity? = null

    /**
     * Bind the resources and the activity.
     */
    fun bind(res: Resources, authInterface: LoginInterface, activity: Activity) {
        this.res = res
        this.viewInterface = authInterface
        this.activity = activity
        // Resource lookups go through the application context, not the activity.
        this.context = activity.applicationContext
    }

    /**
     * Login method, it validate the inputs from user and send to the back end the user, password and token.
     */
    fun login(username: String, password: String, token: String) {
        // The token is not checked, so an empty token is still sent. Example: ("a", "", t) takes
        // the alert branch and makes no network call.
        if (username.isNotEmpty() && password.isNotEmpty()) {
            requestLogin(username, password, token)
        } else {
            this.viewInterface?.showAlert(
                context.resources.getString(R.string.error_title),
                context.resources.getString(R.string.messages_fields_empty)
            )
        }
    }

    private fun requestLogin(username: String, password: String, token: String) {
        // The indicator is hidden first thing in both onResponse and onFailure, so every finished
        // call clears it.
        this.viewInterface?.showIndicator()
        ApiClient.get().getRegistration(username, password, token, object : Callback<OrderResponse> {
            override fun onResponse(call: Call<OrderResponse>, response: Response<OrderResponse>) {
                this@LoginVM.viewInterface?.hideIndicator()
                // A non-2xx status or an empty body gives the generic error. Only a parsed body
                // with success true leads to storing the credentials.
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()!!.success) {
                        // This is the only path that writes credentials to Storage, and it runs
                        // before the screen switches to the order list.
                        Storage.setPassword(password)
                        Storage.setUserName(username)
                        this@LoginVM.viewInterface?.showListOrders()
                    } else {
                        // On a refused login the server's own message becomes the alert text.
                        this@LoginVM.viewInterface?.showText()
                        this@LoginVM.viewInterface?.showAlert(
                            context.resources.getString(R.string.error_title),
                            response.body()!!.message
                        )
                    }
                } else {
                    this@LoginVM.viewInterface?.showAlert(
                        context.resources.getString(R.string.error_title),
                        context.resources.getString(R.string.error_something_wrong)
                    )
                }
            }

            override fun onFailure(call: Call<OrderResponse>?, t: Throwable?) {
                this@LoginVM.viewInterface?.hideIndicator()
                if (call != null) {
                    // No alert for a NoConnectivityException, a cancelled call, a null throwable
                    // or a null message; in those cases only the indicator is hidden.
                    if (t !is NoConnectivityException && !call.isCanceled && t != null) {
                        t.localizedMessage?.let {
                            this@LoginVM.viewInterface?.showAlert(
                                context.resources.getString(R.string.error_title),
                                it
                            )
                        }
                    }
                }
            }

        })
    }
}
