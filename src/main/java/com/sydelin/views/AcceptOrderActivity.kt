/*
 * Screen where the user enters a time and accepts an order. The Accept button checks the field and
 * then asks AcceptOrderVM to send the acceptance, and showAcceptOrderActivity, called through
 * AcceptOrderInterface, moves on to AcceptedOrderActivity. Cancel simply closes the screen.
 */
package com.sydelin.views

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.sydelin.R
import com.sydelin.views.viewmodels.AcceptOrderVM
import com.sydelin.views.viewmodels.interfaces.AcceptOrderInterface

class AcceptOrderActivity : BaseActivity(), AcceptOrderInterface {

    private var viewModel = AcceptOrderVM()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_accept)
        viewModel.bind(this.resources, this, this)
        val btnCancel: Button = findViewById(R.id.btn_cancel)
        btnCancel.setOnClickListener {
            finish()
        }
        val btnAccept: Button = findViewById(R.id.btn_accept)
        btnAccept.setOnClickListener {
            val message = findViewById<EditText?>(R.id.et_time)
            // Blank or whitespace-only input shows a toast and sends nothing.
            if (message?.text.toString().trim().isBlank()) {
                Toast.makeText(applicationContext, getString(R.string.message_set_time), Toast.LENGTH_SHORT).show()
            } else {
                // orderId defaults to 0 if the extra is missing, and input "25" becomes the
                // message "25_Minutes".
                viewModel.acceptOrder(intent.getIntExtra("orderId", 0), "accepted", "${findViewById<EditText>(R.id.et_time).text}" + "_Minutes")
            }
        }

    }

    override fun showAcceptOrderActivity() {
        intent = Intent(this, AcceptedOrderActivity::class.java)
        startActivity(intent)
        finish()
    }
}
