/*
 * Forwards each storage call to the DAO; when the DAO is null, writes do nothing and getAll
 * returns null.
 */
package com.sydelin.db

import com.sydelin.model.OrderModel

class HistoryStorage(var dao: HistoryDao?) : IHistoryStorage {

    override fun getAll(): List<OrderModel>? = dao?.getAll()

    override fun save(historyModel: OrderModel) {
        dao?.save(historyModel)
    }

    override fun delete(historyModel: OrderModel) {
        dao?.delete(historyModel)
    }
}
