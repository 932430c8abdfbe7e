/*
 * Singleton wrapper over SharedPreferences for the user name, password and FCM token.
 * sharedPreferences must be assigned before use. While it is null, the setters do nothing, and
 * getPassword and getUserName return an empty string. Writes use apply, so they are queued to disk
 * asynchronously.
 */
package com.sydelin.utils

import android.content.SharedPreferences

object Storage {
    var sharedPreferences: SharedPreferences? = null
    private const val KEY = ""

    fun setPassword(password: String) {
        val editor: SharedPreferences.Editor? = sharedPreferences?.edit()
        editor?.putString(Const.USER_PASSWORD, password)
        editor?.apply()
    }

    fun saveFcmToken(tokenId: String) {
        val editor: SharedPreferences.Editor? = sharedPreferences?.edit()
        editor?.putString(Const.USER_TOKEN, tokenId)
        editor?.apply()
    }

    fun getFcmToken(): String {
        return (sharedPreferences?.getString(Const.USER_TOKEN, "")).toString()
    }

    fun getPassword(): String {
        return sharedPreferences?.getString(Const.USER_PASSWORD, "") ?: ""
    }

    fun setUserName(username: String) {
        val editor: SharedPreferences.Editor? = sharedPreferences?.edit()
        editor?.putString(Const.USER_NAME, username)
        editor?.apply()
    }

    fun getUserName(): String {
        return sharedPreferences?.getString(Const.USER_NAME, "") ?: ""
    }
}
