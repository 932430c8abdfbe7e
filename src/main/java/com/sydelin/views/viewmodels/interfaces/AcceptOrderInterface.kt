/*
 * Adds one no-argument callback, showAcceptOrderActivity, to the BaseInterface contract.
 */
package com.sydelin.views.viewmodels.interfaces

interface AcceptOrderInterface: BaseInterface {
    fun showAcceptOrderActivity()
}
