/*
 * Lets Room keep an order's dish list as JSON text, using one Gson instance to write and read it.
 */
package com.sydelin.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sydelin.model.DishModel
import java.lang.reflect.Type
import java.util.Collections

class DishListConverter {
    var gson = Gson()

    @TypeConverter
    fun stringToDishList(data: String?): List<DishModel> {
        // A null column yields an empty list.
        if (data == null) {
            return Collections.emptyList()
        }

        // The anonymous TypeToken keeps the generic element type.
        val listType: Type =
            object : TypeToken<List<DishModel?>?>() {}.getType()
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun dishListToString(dishes: MutableList<DishModel>?): String? {
        return gson.toJson(dishes)
    }
}
