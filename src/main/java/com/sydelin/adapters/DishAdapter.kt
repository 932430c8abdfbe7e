/*
 * Shows the dishes of one order in a RecyclerView and can compare them with the copy of the same
 * order stored in the history database. fillOrderDishes must run before any bind, since it sets
 * the lateinit order, the row list and the history lookup. When isChanged is "true", it finds the
 * stored order with the same id, indexes its dishes by idDishes in mapDish, and appends stored
 * dishes that are missing from the current list, flagged as deleted. onBindViewHolder then colours
 * each row as plain, deleted or changed, and in compare mode writes the order back to history on
 * each bind.
 */
package com.sydelin.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sydelin.FoodPrinterApp
import com.sydelin.R
import com.sydelin.model.DishModel
import com.sydelin.model.OrderModel

class DishAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * History dishes keyed by idDishes; onBindViewHolder matches each current dish to its stored
     * version through this map.
     */
    private val mapDish = HashMap<Int, DishModel>()
    private var items: List<DishModel> = ArrayList()
    private lateinit var order: OrderModel
    /**
     * Stays null unless compare mode finds a stored order with the same id; null makes every row
     * plain.
     */
    private var orderHistory: OrderModel? = null

    /**
     * Only the exact string "true" turns on the history comparison; any other value shows the
     * order's dishes as they are.
     */
    fun fillOrderDishes(order: OrderModel, isChanged: String) {
        this.order = order
        this.items = order.dishes
        // Clears the previous order's history first, so a reused adapter never compares against
        // stale data.
        this.orderHistory = null
        mapDish.clear()
        if (isChanged == "true") {
            // Scans every stored order. If several share the id, the last one becomes
            // orderHistory, while mapDish merges their dishes and later ones overwrite equal
            // idDishes.
            FoodPrinterApp.database?.historyDao()?.getAll()?.forEach {
                if (order.id == it?.id) {
                    orderHistory = it
                    it?.dishes?.forEach { dish ->
                        mapDish[dish.idDishes] = dish
                    }
                }
            }

            orderHistory?.dishes?.forEach {
                // A stored dish counts as removed when the current list has no equal model.
                // Example: history holds dishes A and B and the order now holds only A, so B is
                // flagged isDeleted and appended as an extra last row.
                if (!items.contains(it) && !it.isDeleted) {
                    it.isDeleted = true
                    (items as ArrayList).add(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_detail_order, parent, false)
        return DishViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DishViewHolder) {
            val item = items[position]
            val itemHistory = mapDish[item.idDishes]
            holder.run {
                val context = itemView.context
                // A recycled row may still carry another dish's colours.
                listOf(title, dishCount, finalPrice).forEach { it.setTextColor(plainColors) }
                // An empty history map also falls back to plain rows, even when a stored order was
                // found.
                if (mapDish.size == 0 || orderHistory == null) {
                    number.text = (position + 1).toString()
                    title.text = item.title
                    dishCount.text = context.getString(R.string.label_quantity_with_symbol, item.quantity)
                    finalPrice.text = item.totalPrice.toString()
                    return
                }

                // delete
                if (item.isDeleted) {
                    number.text = (position + 1).toString()
                    title.text = item.title
                    title.setTextColor(Color.parseColor("#BDCCD4"))

                    dishCount.text = context.getString(R.string.label_quantity_with_symbol, item.quantity)
                    dishCount.setTextColor(Color.parseColor("#BDCCD4"))

                    finalPrice.text = item.totalPrice.toString()
                    finalPrice.setTextColor(Color.parseColor("#BDCCD4"))

                    // orderHistory was checked above, so !! cannot fail here; the stored room id
                    // is copied onto the current order before it is saved.
                    order.idRoom = orderHistory!!.idRoom
                    if (order.additionalInfo == null) order.additionalInfo = "null"
                    // Delete followed by save replaces the stored entry for this order, and it
                    // runs again each time a deleted row is bound.
                    FoodPrinterApp.database?.historyDao()?.delete(order)
                    FoodPrinterApp.database?.historyDao()?.save(order)

                    return
                }

                // Only fields that differ from the stored dish get the change colour. Example:
                // stored quantity 2 and current quantity 3 colour only dishCount.
                itemHistory?.let {
                    number.text = (position + 1).toString()

                    if (item.title != it.title) {
                        title.text = item.title
                        title.setTextColor(Color.parseColor("#FD6169"))
                    } else {
                        title.text = item.title
                    }

                    if (item.quantity != it.quantity) {
                        dishCount.text = context.getString(R.string.label_quantity_with_symbol, item.quantity)
                        dishCount.setTextColor(Color.parseColor("#FD6169"))
                    } else {
                        dishCount.text = context.getString(R.string.label_quantity_with_symbol, item.quantity)
                    }

                    if (item.totalPrice != it.totalPrice) {
                        finalPrice.text = item.totalPrice.toString()
                        finalPrice.setTextColor(Color.parseColor("#FD6169"))
                    } else {
                        finalPrice.text = item.totalPrice.toString()
                    }

                } ?: run {
                    number.text = (position + 1).toString()
                    title.text = item.title
                    title.setTextColor(Color.parseColor("#FD6169"))

                    dishCount.text = context.getString(R.string.label_quantity_with_symbol, item.quantity)
                    dishCount.setTextColor(Color.parseColor("#FD6169"))

                    finalPrice.text = item.totalPrice.toString()
                    finalPrice.setTextColor(Color.parseColor("#FD6169"))
                }

                // Every non-deleted row in compare mode also rewrites the order's history entry,
                // as in the deleted branch.
                order.idRoom = orderHistory!!.idRoom
                if (order.additionalInfo == null) order.additionalInfo = "null"
                FoodPrinterApp.database?.historyDao()?.delete(order)
                FoodPrinterApp.database?.historyDao()?.save(order)

            }
        }
    }

    inner class DishViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var number: TextView = itemView.findViewById(R.id.number)
        var title: TextView = itemView.findViewById(R.id.title)
        var dishCount: TextView = itemView.findViewById(R.id.dish_count)
        var finalPrice: TextView = itemView.findViewById(R.id.final_price)
        /**
         * Read from title before any recolouring, so it holds the layout's default colours and can
         * reset all three fields.
         */
        val plainColors = title.textColors
    }
}
