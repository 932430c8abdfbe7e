/*
 * Contract for reading, saving and deleting stored orders; getAll may return null.
 */
package com.sydelin.db

import com.sydelin.model.OrderModel

interface IHistoryStorage{
    fun getAll(): List<OrderModel>?
    fun save(historyModel: OrderModel)
    fun delete(historyModel: OrderModel)
}
