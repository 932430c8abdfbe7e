/*
 * Confirmation screen shown after an order is cancelled. It shows the current local time, and its
 * close button opens OrdersActivity and finishes this screen.
 */
package com.sydelin.views

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.sydelin.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CanceledOrderActivity : BaseActivity() {

    private var df: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss",  Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_canceled_order)
        findViewById<TextView>(R.id.date_canceled).text = df.format(Date())
        val btnCloseCanceled : Button = findViewById(R.id.close_btn_cancel)
        btnCloseCanceled.setOnClickListener {
            // Assigning to intent replaces this activity's own intent, so getIntent afterwards
            // returns the OrdersActivity intent.
            intent = Intent(this, OrdersActivity::class.java)
            startActivity(intent)
            finish()
        }
    }
}
