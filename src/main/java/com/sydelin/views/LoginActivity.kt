/*
 * Collects a username and password and passes them with the stored FCM token to LoginVM. It then
 * reacts to the view model's two callbacks: showListOrders replaces this screen with
 * OrdersActivity, and showText reveals the wrong-data message and manager contact views.
 */
package com.sydelin.views

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.sydelin.R
import com.sydelin.utils.Storage
import com.sydelin.views.viewmodels.LoginVM
import com.sydelin.views.viewmodels.interfaces.LoginInterface

class LoginActivity : BaseActivity(), LoginInterface {


    private var viewModel = LoginVM()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        viewModel.bind(resources, this, this)

        findViewById<Button>(R.id.login_btn).setOnClickListener {
            // Storage.getFcmToken() is read at click time and sent along with the typed credentials.
            viewModel.login(findViewById<TextInputEditText>(R.id.username_et).text.toString(),
                    findViewById<TextInputEditText>(R.id.password_et).text.toString(), Storage.getFcmToken())
        }

    }

    override fun showListOrders() {
        // finish before startActivity still launches OrdersActivity; because this screen is
        // finished, back from the orders list does not return to login.
        intent = Intent(this, OrdersActivity::class.java)
        finish()
        startActivity(intent)
    }

    override fun showText() {
        // Once shown, these views stay visible; nothing in this activity hides them again on a
        // later attempt.
        findViewById<TextView>(R.id.manger_email).visibility = View.VISIBLE
        findViewById<TextView>(R.id.manager_phone).visibility = View.VISIBLE
        findViewById<TextView>(R.id.wrong_data).visibility = View.VISIBLE
        findViewById<TextView>(R.id.info_manager).visibility = View.VISIBLE
    }

}
