/*
 * Parses a string map into order fields and packs them back into Intents; orderId and date keep
 * their defaults when absent from the map.
 */
package com.sydelin.model

import android.content.Context
import android.content.Intent
import com.sydelin.views.MainActivity

//Модель, содержащая полученные данные из пуш-уведомления
class NotificationModel(data: Map<String, String?>) {

    var orderId: Int = 0
    var title: String
    var date: String? = null
    var isChanged: String? = null
    var text: String? = null

    init {
        if (data["orderId"] != null)
            // A non-numeric orderId makes parseInt throw NumberFormatException.
            orderId = Integer.parseInt(data["orderId"].toString())
        if (data["date"] != null)
            date = data["date"].toString()
        isChanged = data["isChanged"].toString()
        title = data["title"].toString()
    }

    /**
     * Built anew on each read, with no target component and without date.
     */
    val intent: Intent
        get() {
            val intent = Intent()
            intent.putExtra("orderId", orderId)
            intent.putExtra("title", title)
            intent.putExtra("isChanged", isChanged)
            return intent
        }

    /**
     * Targets MainActivity and, unlike the intent property, also carries date.
     */
    fun createIntent(context: Context): Intent {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("orderId", orderId)
        intent.putExtra("title", title)
        intent.putExtra("date", date)
        intent.putExtra("isChanged", isChanged)
        return intent
    }
}
