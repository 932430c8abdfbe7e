/*
 * Sets up the SQLite database behind HistoryDataBase and hands out its single HistoryDao.
 * createOpenHelper gives Room an open helper whose callback creates the history_model table at
 * schema version 1, checks the table against the expected layout after a migration, and on open
 * stores the database handle, starts invalidation tracking and notifies any registered callbacks.
 * The invalidation tracker watches history_model alone, and clearAllTables empties it. historyDao
 * creates one HistoryDao_Impl bound to this database on first use and returns that same instance
 * afterwards.
 */
package com.sydelin.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public class HistoryDataBase_Impl extends HistoryDataBase {
    private volatile HistoryDao _historyDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) carries the schema version. The first string passed after the delegate is
        // the same identity hash that createAllTables writes into room_master_table.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Only deliveryDate may be NULL. idRoom is an AUTOINCREMENT key, which is what
                // lets the insert in HistoryDao_Impl pass NULL for an idRoom of 0.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `history_model` (`idRoom` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idOrder` INTEGER NOT NULL, `additionalInfo` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `createdDate` TEXT NOT NULL, `entranceDate` TEXT NOT NULL, `dishes` TEXT NOT NULL, `totalPrice` INTEGER NOT NULL, `discount` INTEGER NOT NULL, `totalDishPrice` INTEGER NOT NULL, `deliveryPrice` INTEGER NOT NULL, `totalContainerPrice` INTEGER NOT NULL, `statusReason` TEXT NOT NULL, `deliveryDate` TEXT, `finishedDate` TEXT NOT NULL, `margin` INTEGER NOT NULL, `promocode` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7f3ec1716abee619f7f08ef942506af6\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only history_model and leaves room_master_table in place.
                _db.execSQL("DROP TABLE IF EXISTS `history_model`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks may be null when no callbacks were registered. Otherwise each
                // callback runs in list order.
                if (HistoryDataBase_Impl.this.mCallbacks != null) {
                    int _size = HistoryDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        HistoryDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored and the invalidation tracker is set up before any
                // registered callback runs.
                HistoryDataBase_Impl.this.mDatabase = _db;
                HistoryDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (HistoryDataBase_Impl.this.mCallbacks != null) {
                    int _size = HistoryDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        HistoryDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Expected layout of history_model. The boolean marks NOT NULL; the last number is
                // the column's place in the primary key, 1 for idRoom and 0 for columns outside
                // the key.
                HashMap<String, TableInfo.Column> _columnsHistoryModel = new HashMap<>(17);
                _columnsHistoryModel.put("idRoom", new TableInfo.Column("idRoom", "INTEGER", true, 1));
                _columnsHistoryModel.put("idOrder", new TableInfo.Column("idOrder", "INTEGER", true, 0));
                _columnsHistoryModel.put("additionalInfo", new TableInfo.Column("additionalInfo", "TEXT", true, 0));
                _columnsHistoryModel.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0));
                _columnsHistoryModel.put("createdDate", new TableInfo.Column("createdDate", "TEXT", true, 0));
                _columnsHistoryModel.put("entranceDate", new TableInfo.Column("entranceDate", "TEXT", true, 0));
                _columnsHistoryModel.put("dishes", new TableInfo.Column("dishes", "TEXT", true, 0));
                _columnsHistoryModel.put("totalPrice", new TableInfo.Column("totalPrice", "INTEGER", true, 0));
                _columnsHistoryModel.put("discount", new TableInfo.Column("discount", "INTEGER", true, 0));
                _columnsHistoryModel.put("totalDishPrice", new TableInfo.Column("totalDishPrice", "INTEGER", true, 0));
                _columnsHistoryModel.put("deliveryPrice", new TableInfo.Column("deliveryPrice", "INTEGER", true, 0));
                _columnsHistoryModel.put("totalContainerPrice", new TableInfo.Column("totalContainerPrice", "INTEGER", true, 0));
                _columnsHistoryModel.put("statusReason", new TableInfo.Column("statusReason", "TEXT", true, 0));
                _columnsHistoryModel.put("deliveryDate", new TableInfo.Column("deliveryDate", "TEXT", false, 0));
                _columnsHistoryModel.put("finishedDate", new TableInfo.Column("finishedDate", "TEXT", true, 0));
                _columnsHistoryModel.put("margin", new TableInfo.Column("margin", "INTEGER", true, 0));
                _columnsHistoryModel.put("promocode", new TableInfo.Column("promocode", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysHistoryModel = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesHistoryModel = new HashSet<>(0);
                TableInfo _infoHistoryModel = new TableInfo("history_model", _columnsHistoryModel, _foreignKeysHistoryModel, _indicesHistoryModel);
                TableInfo _existingHistoryModel = TableInfo.read(_db, "history_model");
                // Any difference between expected and actual, such as a migration that leaves
                // deliveryDate NOT NULL, throws with both layouts in the message.
                if (!_infoHistoryModel.equals(_existingHistoryModel)) {
                    throw new IllegalStateException("Migration didn't properly handle history_model(com.sydelin.model.OrderModel).\n Expected:\n" + _infoHistoryModel + "\n Found:\n" + _existingHistoryModel);
                }
            }
        }, "7f3ec1716abee619f7f08ef942506af6", "910733929d604d5d8f96c7ec0651ac7b");
        // The database file name comes from the configuration, and its helper factory builds the
        // actual open helper around the callback above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers are notified only of changes to history_model.
        return new InvalidationTracker(this, "history_model");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside the database's transaction, so either all rows go or none do.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `history_model`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves logged pages into the main
            // file. VACUUM then shrinks the file, but only when no outer transaction is still
            // open, because SQLite rejects VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public HistoryDao historyDao() {
        HistoryDao historyDao;
        // Double-checked locking: the volatile field lets the unlocked first read see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (this._historyDao != null) {
            return this._historyDao;
        }
        synchronized (this) {
            if (this._historyDao == null) {
                this._historyDao = new HistoryDao_Impl(this);
            }
            historyDao = this._historyDao;
        }
        return historyDao;
    }
}
