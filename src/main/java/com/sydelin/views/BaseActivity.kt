/*
 * Base activity that gives subclasses a shared loading dialog and alert helpers for the
 * BaseInterface callbacks. pd is created in onCreate, so a subclass must call super.onCreate
 * before any indicator method; otherwise the lateinit access throws.
 */
package com.sydelin.views

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sydelin.R
import com.sydelin.views.viewmodels.interfaces.BaseInterface

open class BaseActivity : AppCompatActivity(), BaseInterface {
    lateinit var pd: ProgressDialog
    private var isDestroy = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pd = ProgressDialog(this)
        pd.setMessage(getString(R.string.label_loading))
    }

    override fun showAlert(title: String, message: String?) {
        // Skipping finishing activities avoids showing a dialog on a window that is going away.
        if (!this.isFinishing) {
            AlertDialog.Builder(this)
                .setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.label_ok, null)
                .show()
        }
    }

    override fun showIndicator() {
        if (!this.isFinishing) {
            // The isShowing checks make repeated show or hide calls harmless.
            if (!pd.isShowing) {
                pd.show()
            }
        }
    }

    override fun hideIndicator() {
        if (!this.isFinishing) {
            if (pd.isShowing) {
                pd.dismiss()
            }
        }
    }

    override fun showNoInternet() {
        showAlert(
            getString(R.string.error_title),
            getString(R.string.message_no_internet_connection)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        isDestroy = true
        // Dismissing here keeps the dialog from outliving the activity's window.
        pd.dismiss()
    }

    override fun isIndicatorVisible(): Boolean {
        return pd.isShowing
    }
}
