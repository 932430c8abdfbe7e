/*
 * Room DAO for stored orders; inserts, updates and deletes match rows by the composite key (id,
 * idRoom).
 */
package com.sydelin.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.IGNORE
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Update
import com.sydelin.model.OrderModel

@Dao
interface HistoryDao {
    /**
     * Filters by idRoom alone, so it can return several orders.
     */
    @Query("SELECT * FROM ordermodel WHERE idRoom =:id")
    fun loadAllById(id: Int): List<OrderModel>

    @Query("SELECT * FROM ordermodel")
    fun getAll(): List<OrderModel>

    /**
     * Skips rows whose key already exists.
     */
    @Insert(onConflict = IGNORE)
    fun save(historyModel: OrderModel)

    @Delete
    fun delete(historyModel: OrderModel)

    @Update(onConflict = REPLACE)
    fun updateOrder(historyModel: OrderModel)
}
