/*
 * Persists OrderModel records in the SQLite table history_model and reads them back. The
 * constructor builds three statement adapters that share one DishListConverter. Insert and update
 * bind the same 17 columns in the same order, while delete binds only idRoom. save, delete and
 * updateOrder each wrap one adapter call in a transaction on the shared RoomDatabase, which is
 * committed only if that call returns without throwing. getAll and loadAllById run a query, look
 * up each column index by name, then copy every cursor row into a new OrderModel, turning the
 * dishes text back into a list through the converter.
 */
package com.sydelin.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydelin.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

public class HistoryDao_Impl implements HistoryDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOrderModel;
    private final EntityInsertionAdapter __insertionAdapterOfOrderModel;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfOrderModel;
    /**
     * One converter instance serves both directions: dishListToString when binding the dishes
     * column and stringToDishList when reading it, so the text written is in the format that is
     * read back.
     */
    private final DishListConverter __dishListConverter = new DishListConverter();

    public HistoryDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Bind positions 1 to 17 follow the column list in createQuery below; moving one without
        // the other writes values into the wrong columns.
        this.__insertionAdapterOfOrderModel = new EntityInsertionAdapter<OrderModel>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, OrderModel value) {
                // The query wraps this slot in nullif(?, 0). A model with idRoom 0 inserts NULL,
                // so SQLite's AUTOINCREMENT picks the key; any other value is stored as that key,
                // and a key already in the table aborts the insert.
                statement.bindLong(1, value.getIdRoom());
                statement.bindLong(2, value.getId());
                // Null strings must go through bindNull. The table declares every text column
                // except deliveryDate NOT NULL, so a null here, in createdDate, entranceDate,
                // statusReason or finishedDate, or from the converter makes the statement fail its
                // constraint.
                if (value.getAdditionalInfo() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAdditionalInfo());
                }
                statement.bindLong(4, value.getTimeStamp());
                if (value.getCreatedDate() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCreatedDate());
                }
                if (value.getEntranceDate() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getEntranceDate());
                }
                // The whole dish list is stored as one text value, in whatever format the
                // converter produces.
                String _tmp = HistoryDao_Impl.this.__dishListConverter.dishListToString(value.getDishes());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp);
                }
                statement.bindLong(8, value.getTotalPrice());
                statement.bindLong(9, value.getDiscount());
                statement.bindLong(10, value.getTotalDishPrice());
                statement.bindLong(11, value.getDeliveryPrice());
                statement.bindLong(12, value.getTotalContainerPrice());
                if (value.getStatusReason() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getStatusReason());
                }
                if (value.getDeliveryDate() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getDeliveryDate());
                }
                if (value.getFinishedDate() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getFinishedDate());
                }
                statement.bindLong(16, value.getMargin());
                statement.bindLong(17, value.getPromocode());
            }

            @Override
            public String createQuery() {
                // OR ABORT undoes only this statement on a constraint error and raises the error
                // to the caller, here save, whose transaction then ends without being marked
                // successful.
                return "INSERT OR ABORT INTO `history_model`(`idRoom`,`idOrder`,`additionalInfo`,`timeStamp`,`createdDate`,`entranceDate`,`dishes`,`totalPrice`,`discount`,`totalDishPrice`,`deliveryPrice`,`totalContainerPrice`,`statusReason`,`deliveryDate`,`finishedDate`,`margin`,`promocode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Deletes by primary key alone and ignores the other fields of the model, so a model whose
        // idRoom matches no row deletes nothing.
        this.__deletionAdapterOfOrderModel = new EntityDeletionOrUpdateAdapter<OrderModel>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, OrderModel value) {
                statement.bindLong(1, value.getIdRoom());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `history_model` WHERE `idRoom` = ?";
            }
        };
        // Binds the same 17 values as the insert adapter, then idRoom again for the WHERE clause.
        // The row is found by its key, and the key column is rewritten with the same value.
        this.__updateAdapterOfOrderModel = new EntityDeletionOrUpdateAdapter<OrderModel>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, OrderModel value) {
                statement.bindLong(1, value.getIdRoom());
                statement.bindLong(2, value.getId());
                if (value.getAdditionalInfo() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAdditionalInfo());
                }
                statement.bindLong(4, value.getTimeStamp());
                if (value.getCreatedDate() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCreatedDate());
                }
                if (value.getEntranceDate() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getEntranceDate());
                }
                String _tmp = HistoryDao_Impl.this.__dishListConverter.dishListToString(value.getDishes());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp);
                }
                statement.bindLong(8, value.getTotalPrice());
                statement.bindLong(9, value.getDiscount());
                statement.bindLong(10, value.getTotalDishPrice());
                statement.bindLong(11, value.getDeliveryPrice());
                statement.bindLong(12, value.getTotalContainerPrice());
                if (value.getStatusReason() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getStatusReason());
                }
                if (value.getDeliveryDate() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getDeliveryDate());
                }
                if (value.getFinishedDate() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getFinishedDate());
                }
                statement.bindLong(16, value.getMargin());
                statement.bindLong(17, value.getPromocode());
                // Slot 18 feeds WHERE idRoom; if it matches no stored key, no row changes and no
                // error is raised.
                statement.bindLong(18, value.getIdRoom());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `history_model` SET `idRoom` = ?,`idOrder` = ?,`additionalInfo` = ?,`timeStamp` = ?,`createdDate` = ?,`entranceDate` = ?,`dishes` = ?,`totalPrice` = ?,`discount` = ?,`totalDishPrice` = ?,`deliveryPrice` = ?,`totalContainerPrice` = ?,`statusReason` = ?,`deliveryDate` = ?,`finishedDate` = ?,`margin` = ?,`promocode` = ? WHERE `idRoom` = ?";
            }
        };
    }

    @Override
    public void save(OrderModel model) {
        // setTransactionSuccessful is reached only if insert did not throw. On failure the finally
        // block ends the transaction uncommitted and the exception still propagates to the caller.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfOrderModel.insert(model);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(OrderModel model) {
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows removed, and that count is dropped here; zero
            // matches is not treated as an error.
            this.__deletionAdapterOfOrderModel.handle(model);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateOrder(OrderModel model) {
        this.__db.beginTransaction();
        try {
            // Same transaction pattern as save, so a failed update leaves the table unchanged.
            this.__updateAdapterOfOrderModel.handle(model);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<OrderModel> getAll() {
        String _sql = "Select * from history_model";
        // acquire takes the number of bind arguments, zero here, and may return a pooled
        // statement, which is why release is called in the finally block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Indices are looked up once by name before the loop; getColumnIndexOrThrow throws if
            // the result lacks a column, and the finally block still closes the cursor.
            int _cursorIndexOfIdRoom = _cursor.getColumnIndexOrThrow("idRoom");
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("idOrder");
            int _cursorIndexOfAdditionalInfo = _cursor.getColumnIndexOrThrow("additionalInfo");
            int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
            int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
            int _cursorIndexOfEntranceDate = _cursor.getColumnIndexOrThrow("entranceDate");
            int _cursorIndexOfDishes = _cursor.getColumnIndexOrThrow("dishes");
            int _cursorIndexOfTotalPrice = _cursor.getColumnIndexOrThrow("totalPrice");
            int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
            int _cursorIndexOfTotalDishPrice = _cursor.getColumnIndexOrThrow("totalDishPrice");
            int _cursorIndexOfDeliveryPrice = _cursor.getColumnIndexOrThrow("deliveryPrice");
            int _cursorIndexOfTotalContainerPrice = _cursor.getColumnIndexOrThrow("totalContainerPrice");
            int _cursorIndexOfStatusReason = _cursor.getColumnIndexOrThrow("statusReason");
            int _cursorIndexOfDeliveryDate = _cursor.getColumnIndexOrThrow("deliveryDate");
            int _cursorIndexOfFinishedDate = _cursor.getColumnIndexOrThrow("finishedDate");
            int _cursorIndexOfMargin = _cursor.getColumnIndexOrThrow("margin");
            int _cursorIndexOfPromocode = _cursor.getColumnIndexOrThrow("promocode");
            // Capacity comes from getCount. An empty table yields an empty list, not null.
            List<OrderModel> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                OrderModel orderModel = new OrderModel();
                // Integer columns are read with getInt, so a stored value outside the int range is
                // truncated; timeStamp alone is read with getLong.
                orderModel.setIdRoom(_cursor.getInt(_cursorIndexOfIdRoom));
                orderModel.setId(_cursor.getInt(_cursorIndexOfId));
                // getString returns null for a NULL cell, which under the table definition only
                // deliveryDate may hold.
                orderModel.setAdditionalInfo(_cursor.getString(_cursorIndexOfAdditionalInfo));
                orderModel.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
                orderModel.setCreatedDate(_cursor.getString(_cursorIndexOfCreatedDate));
                orderModel.setEntranceDate(_cursor.getString(_cursorIndexOfEntranceDate));
                // The stored text goes back through the same converter that wrote it, so the model
                // gets a list rather than the raw string.
                String _tmp = _cursor.getString(_cursorIndexOfDishes);
                orderModel.setDishes(this.__dishListConverter.stringToDishList(_tmp));
                orderModel.setTotalPrice(_cursor.getInt(_cursorIndexOfTotalPrice));
                orderModel.setDiscount(_cursor.getInt(_cursorIndexOfDiscount));
                orderModel.setTotalDishPrice(_cursor.getInt(_cursorIndexOfTotalDishPrice));
                orderModel.setDeliveryPrice(_cursor.getInt(_cursorIndexOfDeliveryPrice));
                orderModel.setTotalContainerPrice(_cursor.getInt(_cursorIndexOfTotalContainerPrice));
                orderModel.setStatusReason(_cursor.getString(_cursorIndexOfStatusReason));
                orderModel.setDeliveryDate(_cursor.getString(_cursorIndexOfDeliveryDate));
                orderModel.setFinishedDate(_cursor.getString(_cursorIndexOfFinishedDate));
                orderModel.setMargin(_cursor.getInt(_cursorIndexOfMargin));
                orderModel.setPromocode(_cursor.getInt(_cursorIndexOfPromocode));
                _result.add(orderModel);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released on every path, including when a
            // column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<OrderModel> loadAllById(int idRoom) {
        // idRoom is the table's primary key, so the list holds at most one order, and an unknown
        // id gives an empty list.
        String _sql = "SELECT * FROM history_model WHERE idRoom = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The int argument is widened to long for binding; position 1 is the single placeholder.
        _statement.bindLong(1, idRoom);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Row mapping repeats getAll column for column; a schema change has to be made in both
            // methods.
            int _cursorIndexOfIdRoom = _cursor.getColumnIndexOrThrow("idRoom");
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("idOrder");
            int _cursorIndexOfAdditionalInfo = _cursor.getColumnIndexOrThrow("additionalInfo");
            int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
            int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
            int _cursorIndexOfEntranceDate = _cursor.getColumnIndexOrThrow("entranceDate");
            int _cursorIndexOfDishes = _cursor.getColumnIndexOrThrow("dishes");
            int _cursorIndexOfTotalPrice = _cursor.getColumnIndexOrThrow("totalPrice");
            int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
            int _cursorIndexOfTotalDishPrice = _cursor.getColumnIndexOrThrow("totalDishPrice");
            int _cursorIndexOfDeliveryPrice = _cursor.getColumnIndexOrThrow("deliveryPrice");
            int _cursorIndexOfTotalContainerPrice = _cursor.getColumnIndexOrThrow("totalContainerPrice");
            int _cursorIndexOfStatusReason = _cursor.getColumnIndexOrThrow("statusReason");
            int _cursorIndexOfDeliveryDate = _cursor.getColumnIndexOrThrow("deliveryDate");
            int _cursorIndexOfFinishedDate = _cursor.getColumnIndexOrThrow("finishedDate");
            int _cursorIndexOfMargin = _cursor.getColumnIndexOrThrow("margin");
            int _cursorIndexOfPromocode = _cursor.getColumnIndexOrThrow("promocode");
            List<OrderModel> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                OrderModel orderModel = new OrderModel();
                orderModel.setIdRoom(_cursor.getInt(_cursorIndexOfIdRoom));
                orderModel.setId(_cursor.getInt(_cursorIndexOfId));
                orderModel.setAdditionalInfo(_cursor.getString(_cursorIndexOfAdditionalInfo));
                orderModel.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
                orderModel.setCreatedDate(_cursor.getString(_cursorIndexOfCreatedDate));
                orderModel.setEntranceDate(_cursor.getString(_cursorIndexOfEntranceDate));
                String _tmp = _cursor.getString(_cursorIndexOfDishes);
                orderModel.setDishes(this.__dishListConverter.stringToDishList(_tmp));
                orderModel.setTotalPrice(_cursor.getInt(_cursorIndexOfTotalPrice));
                orderModel.setDiscount(_cursor.getInt(_cursorIndexOfDiscount));
                orderModel.setTotalDishPrice(_cursor.getInt(_cursorIndexOfTotalDishPrice));
                orderModel.setDeliveryPrice(_cursor.getInt(_cursorIndexOfDeliveryPrice));
                orderModel.setTotalContainerPrice(_cursor.getInt(_cursorIndexOfTotalContainerPrice));
                orderModel.setStatusReason(_cursor.getString(_cursorIndexOfStatusReason));
                orderModel.setDeliveryDate(_cursor.getString(_cursorIndexOfDeliveryDate));
                orderModel.setFinishedDate(_cursor.getString(_cursorIndexOfFinishedDate));
                orderModel.setMargin(_cursor.getInt(_cursorIndexOfMargin));
                orderModel.setPromocode(_cursor.getInt(_cursorIndexOfPromocode));
                _result.add(orderModel);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
