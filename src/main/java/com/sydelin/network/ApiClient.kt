/*
 * Every back-end call goes through the one Retrofit service that init builds from the base_url
 * string resource. That service uses an OkHttp client with ConnectivityInterceptor, Gson for the
 * bodies, and a callback executor that posts to a main-thread Handler. Each wrapper only enqueues
 * the matching service call, and all wrappers except getRegistration read the user name and
 * password from Storage at the moment of the call. So credentials stored after login take effect
 * on the next call without rebuilding the service.
 */
package com.sydelin.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.sydelin.R
import com.sydelin.model.responses.BaseResponse
import com.sydelin.model.responses.OrderResponse
import com.sydelin.model.responses.OrdersListResponse
import com.sydelin.utils.Storage
import okhttp3.OkHttpClient
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Sends the back-end calls of FoodPrinterInterface with the stored user name and password. Callbacks
 * run on the main thread. init must run first; FoodPrinterApp calls it.
 */
object ApiClient {
    /**
     * Sent only with acceptOrder and cancelOrder, as their last argument.
     */
    private const val DEVICE_TYPE = "android"
    /**
     * Being lateinit, any wrapper called before init throws UninitializedPropertyAccessException
     * instead of sending.
     */
    private lateinit var service: FoodPrinterInterface

    fun init(context: Context) {
        // Retrofit hands each finished callback to this executor, which posts it to the main
        // looper; tests run that looper to see the answers.
        val mainHandler = Handler(Looper.getMainLooper())
        // The interceptor sits in the OkHttp chain, so it sees every request before it leaves;
        // ConnectivityInterceptorTest shows that an offline call reaches no back end.
        service = Retrofit.Builder()
            .baseUrl(context.getString(R.string.base_url))
            .client(OkHttpClient.Builder().addInterceptor(ConnectivityInterceptor(context)).build())
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { mainHandler.post(it) }
            .build()
            .create(FoodPrinterInterface::class.java)
    }

    /**
     * Returns the object itself, so ApiClient.get().x and ApiClient.x are the same call.
     */
    fun get(): ApiClient = this

    /**
     * The only call that takes its credentials as arguments, plus the FCM token, because nothing
     * is stored yet at login.
     */
    fun getRegistration(login: String, password: String, fcmToken: String, callback: Callback<OrderResponse>) =
        service.getRegistration(login, password, fcmToken).enqueue(callback)

    fun getNewOrder(callback: Callback<OrderResponse>) =
        service.getNewOrder(Storage.getUserName(), Storage.getPassword()).enqueue(callback)

    fun getCurrentOrders(callback: Callback<OrdersListResponse>) =
        service.getCurrentOrders(Storage.getUserName(), Storage.getPassword()).enqueue(callback)

    fun getFinishedOrders(callback: Callback<OrdersListResponse>) =
        service.getFinishedOrders(Storage.getUserName(), Storage.getPassword()).enqueue(callback)

    fun getRejectedOrders(callback: Callback<OrdersListResponse>) =
        service.getRejectedOrders(Storage.getUserName(), Storage.getPassword()).enqueue(callback)

    fun getOrderDetail(orderId: Int, callback: Callback<OrderResponse>) =
        service.getOrderDetail(Storage.getUserName(), Storage.getPassword(), orderId).enqueue(callback)

    /**
     * acceptOrder and cancelOrder send the same arguments and differ only in the service method
     * called.
     */
    fun acceptOrder(orderId: Int, status: String, message: String, callback: Callback<BaseResponse>) =
        service.acceptOrder(Storage.getUserName(), Storage.getPassword(), orderId, status, message, DEVICE_TYPE)
            .enqueue(callback)

    fun cancelOrder(orderId: Int, status: String, message: String, callback: Callback<BaseResponse>) =
        service.cancelOrder(Storage.getUserName(), Storage.getPassword(), orderId, status, message, DEVICE_TYPE)
            .enqueue(callback)
}
