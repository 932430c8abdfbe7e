/*
 * Stops HTTP calls that go through this interceptor while the device is offline. It checks
 * NetworkUtil.isOnline, opens NoConnectionActivity as a new task, and throws
 * NoConnectivityException instead of sending the request.
 */
package com.sydelin.network

import android.content.Context
import android.content.Intent
import com.sydelin.views.NoConnectionActivity
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!NetworkUtil.isOnline(context)) {
            val intent = Intent().apply {
                setClass(context, NoConnectionActivity::class.java)
                action = NoConnectionActivity::class.java.name
                // NEW_TASK lets a non-activity context start the screen, and EXCLUDE_FROM_RECENTS
                // keeps it out of the recents list.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            }
            context.startActivity(intent)
            throw NoConnectivityException()
        }
        return chain.proceed(chain.request())
    }
}
