package com.sydelin.views

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sydelin.R

/**
 * Opened by ConnectivityInterceptor when a call is made while offline.
 */
class NoConnectionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_connection)
    }
}
