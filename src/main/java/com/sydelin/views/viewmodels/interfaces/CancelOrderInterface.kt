/*
 * Adds one no-argument callback, showCancelOrderActivity, to the BaseInterface contract.
 */
package com.sydelin.views.viewmodels.interfaces

interface CancelOrderInterface: BaseInterface {
    fun showCancelOrderActivity()
}
