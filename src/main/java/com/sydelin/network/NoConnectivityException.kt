/*
 * IOException thrown by the connectivity interceptor when the device is offline, with a fixed
 * message.
 */
package com.sydelin.network

import java.io.IOException

class NoConnectivityException : IOException() {
    override val message: String
        get() = "No connectivity exception"
}
