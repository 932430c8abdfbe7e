package com.sydelin.network

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    /**
     * True when the ConnectivityManager reports a connected active network.
     */
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
