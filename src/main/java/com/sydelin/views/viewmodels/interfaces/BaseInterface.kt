/*
 * Shared callbacks for alerts, no-internet notice, a loading indicator and finishing, which the
 * other view interfaces extend.
 */
package com.sydelin.views.viewmodels.interfaces

interface BaseInterface {
    /**
     * The message may be null, so implementers must cope with an absent body.
     */
    fun showAlert(title:String, message:String?)
    fun showNoInternet()
    fun showIndicator()
    fun hideIndicator()
    fun isIndicatorVisible(): Boolean
    fun finish()
}
