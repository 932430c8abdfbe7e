/*
 * Adds two no-argument callbacks, showText and showListOrders, to BaseInterface.
 */
package com.sydelin.views.viewmodels.interfaces

interface LoginInterface: BaseInterface {
    fun showText()
    fun showListOrders()
}
