/*
 * Preference key names, plus TWO_DAY, which is two days in milliseconds (2 × 86,400,000).
 */
package com.sydelin.utils

object Const {
    const val USER_NAME = "user_name"
    const val USER_PASSWORD = "user_password"
    const val USER_TOKEN = "fcm_token"
    const val TWO_DAY = 172800000
}
