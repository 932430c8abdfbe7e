/*
 * Sets up process-wide services when the app starts. It requests the messaging token, initializes
 * the API client, analytics and crash reporting, and sets the shared preferences that Storage
 * uses. It then builds the Room history database. The database and a HistoryStorage wrapping its
 * DAO are published through companion fields, so other code reads them statically and finds them
 * null until onCreate has run.
 */
package com.sydelin

import android.preference.PreferenceManager
import android.util.Log
import androidx.multidex.MultiDexApplication
import androidx.room.Room
import androidx.room.RoomDatabase
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.ktx.Firebase
import com.sydelin.db.HistoryDataBase
import com.sydelin.db.HistoryStorage
import com.sydelin.db.IHistoryStorage
import com.sydelin.network.ApiClient
import com.sydelin.utils.Storage

class FoodPrinterApp : MultiDexApplication() {
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var crashlytics: FirebaseCrashlytics

    companion object {
        /**
         * Assigned in onCreate and read statically elsewhere; historyStorage is built from this
         * database's DAO, so both stay null before the Application is created.
         */
        var database: HistoryDataBase? = null
        var historyStorage: IHistoryStorage? = null
    }


    override fun onCreate() {
        super.onCreate()
        initFCM()
        ApiClient.init(applicationContext)
        firebaseAnalytics = Firebase.analytics
        crashlytics = FirebaseCrashlytics.getInstance()
        Storage.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        FirebaseApp.initializeApp(applicationContext)
        // With destructive fallback, a schema version change that has no matching migration drops
        // and recreates the tables, losing stored history. Main-thread queries are allowed, so
        // callers may query synchronously from the UI thread.
        database = db().fallbackToDestructiveMigration()
            .allowMainThreadQueries().build()
        val dao = database?.historyDao()
        historyStorage = dao?.let { HistoryStorage(it) }
    }

    private fun initFCM() {
        val instanceId = FirebaseInstanceId.getInstance().instanceId
        // The token arrives asynchronously, so it is saved some time after onCreate returns. If
        // the task fails, only a warning is logged and nothing is stored.
        instanceId.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w("ContentValues", "getInstanceId failed", task.exception)
                return@addOnCompleteListener
            }
            val token: String? = task.result?.token
            token?.let {
                Storage.saveFcmToken(it)
            }
            // The token itself is not written to the log
            Log.d("Save fcm token: ", "token stored")
        }
    }

    private fun db(): RoomDatabase.Builder<HistoryDataBase> {
        // The database file is named "orders".
        return Room.databaseBuilder(
            this,
            HistoryDataBase::class.java,
            "orders"
        )
    }

}
