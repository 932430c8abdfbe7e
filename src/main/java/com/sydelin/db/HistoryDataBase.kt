package com.sydelin.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.sydelin.model.OrderModel

/**
 * Dishes lists are stored as JSON text through DishListConverter.
 */
@Database(entities = [OrderModel::class], version = 1)
@TypeConverters(DishListConverter::class)

abstract class HistoryDataBase : RoomDatabase() {
    abstract fun historyDao(): HistoryDao
}
