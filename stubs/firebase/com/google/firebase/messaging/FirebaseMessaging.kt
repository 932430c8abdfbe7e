// Stand-in for Firebase Cloud Messaging (Google's cloud service, not reachable here): the members the
// app calls. Nothing delivers messages; a caller hands a RemoteMessage to onMessageReceived.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

class FirebaseMessaging private constructor() {
    var isAutoInitEnabled = false

    companion object {
        private val instance = FirebaseMessaging()
        fun getInstance(): FirebaseMessaging = instance
    }
}

abstract class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onNewToken(token: String) {}

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}
}

class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {
    class Notification(val title: String?, val body: String?)
}
