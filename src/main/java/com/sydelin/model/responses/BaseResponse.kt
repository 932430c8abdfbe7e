/*
 * Shared status and error fields of server replies, extended by payload subclasses; success stays
 * false unless set.
 */
package com.sydelin.model.responses

import com.google.gson.annotations.SerializedName

open class BaseResponse {
    var success: Boolean = false
    var error = ""

    @SerializedName("error_type")
    var errorType = ""

    @SerializedName("message")
    var message = ""

    @SerializedName("error_description")
    var errorDescription = ""
}
