/*
 * Confirmation screen shown after an order is accepted. It stamps the current local time, and its
 * close button returns to OrdersActivity and finishes this screen. It extends AppCompatActivity,
 * so it has no BaseActivity loading dialog or alerts.
 */
package com.sydelin.views

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sydelin.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AcceptedOrderActivity : AppCompatActivity() {

    /**
     * The pattern puts two spaces between the date and the time.
     */
    private var df: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss",  Locale.getDefault())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_accepted)
        findViewById<TextView>(R.id.date_accepted).text = df.format(Date())
        val btnCloseAccepted: Button = findViewById(R.id.close_btn)
        btnCloseAccepted.setOnClickListener {
            val myIntent = Intent(this, OrdersActivity::class.java)
            startActivity(myIntent)
            finish()
        }
    }
}
