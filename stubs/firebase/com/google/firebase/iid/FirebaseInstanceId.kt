// Stand-in for Firebase's instance id (Google's cloud service, not reachable here): its task hands the
// listener, on the main looper, a token generated on this device.
package com.google.firebase.iid

import android.os.Handler
import android.os.Looper
import java.util.UUID

class FirebaseInstanceId private constructor() {
    val instanceId = Task(InstanceIdResult(UUID.randomUUID().toString()))

    companion object {
        private val instance = FirebaseInstanceId()
        fun getInstance(): FirebaseInstanceId = instance
    }
}

class InstanceIdResult(val token: String)

class Task<T>(val result: T?) {
    val isSuccessful: Boolean = result != null
    val exception: Exception? = null

    /** The listener runs later on the main looper, never inside this call. */
    fun addOnCompleteListener(listener: (Task<T>) -> Unit): Task<T> {
        Handler(Looper.getMainLooper()).post { listener(this) }
        return this
    }
}
