/*
 * Lets the user pick one of five rejection reasons for an order and submit the cancellation
 * through CancelOrderVM. On creation the activity inflates its layout, binds the view model, and
 * attaches a click listener to each reason row and to both buttons. Each row listener gives the
 * other four rows the unselected look, marks its own row, and stores a reason key in the shared
 * reason field, so at most one row appears selected at a time. The accept button sends that key
 * with the order id from the launching Intent. When the view model calls showCancelOrderActivity,
 * the screen opens CanceledOrderActivity and closes itself.
 */
package com.sydelin.views

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.sydelin.R
import com.sydelin.views.viewmodels.CancelOrderVM
import com.sydelin.views.viewmodels.interfaces.CancelOrderInterface

/**
 * Implements CancelOrderInterface so the view model can call back into this screen through
 * showCancelOrderActivity once it has handled the cancellation.
 */
class ReasonCancelActivity : BaseActivity(), CancelOrderInterface {
    /**
     * One view model instance per activity instance, created when the field is initialised, before
     * onCreate runs.
     */
    private var viewModel = CancelOrderVM()
    /**
     * Starts empty, which matches none of the five keys checked by the accept button, so pressing
     * accept before tapping a row only shows the toast.
     */
    private var reason = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_order)
        // The activity is passed twice, once as a screen and once as the CancelOrderInterface
        // whose showCancelOrderActivity the view model can call.
        viewModel.bind(resources, this, this)
        setUpUi()
    }

    /**
     * The five reason-row listeners follow one pattern: reset the other four rows to dark grey
     * text, the bg_txtview background and the ic_check icon, then give the tapped row orange text,
     * selected_txtview and ic_selected_chek. Any change to a row's look or to the set of rows must
     * be repeated in every listener, or a stale selection will stay highlighted.
     */
    fun setUpUi() {
        // Views are looked up with findViewById on every tap rather than cached, so these
        // listeners depend on the ids in activity_cancel_order.
        this.findViewById<TextView>(R.id.noDish).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@ReasonCancelActivity.findViewById<TextView>(R.id.cafeOffline).setTextColor(resources.getColor(R.color.colorDarkGrey))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.cafeOffline).setBackground(getDrawable(R.drawable.bg_txtview))
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.cafeOfflineCheck).setImageResource(R.drawable.ic_check)
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noСook).setTextColor(resources.getColor(R.color.colorDarkGrey))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noСook).setBackground(getDrawable(R.drawable.bg_txtview))
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.noСookCheck).setImageResource(R.drawable.ic_check)
                this@ReasonCancelActivity.findViewById<TextView>(R.id.technicalProblems).setTextColor(resources.getColor(R.color.colorDarkGrey))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.technicalProblems).setBackground(getDrawable(R.drawable.bg_txtview))
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.technicalProblemsCheck).setImageResource(R.drawable.ic_check)
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noIngredients).setTextColor(resources.getColor(R.color.colorDarkGrey))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noIngredients).setBackground(getDrawable(R.drawable.bg_txtview))
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.noIngredientsCheck).setImageResource(R.drawable.ic_check)
                // This key is the one the accept button compares against, so renaming it here
                // without changing the check there makes the row unsubmittable.
                this@ReasonCancelActivity.reason = "noDish"
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.noDishCheck).setImageResource(R.drawable.ic_selected_chek)
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noDish).setTextColor(resources.getColor(R.color.orange))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noDish).setBackground(getDrawable(R.drawable.selected_txtview))
            }
        })

        // Same reset-then-mark sequence for the cafeOffline row; its key is stored between the
        // reset and the highlight.
        this.findViewById<TextView>(R.id.cafeOffline).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noDish).setTextColor(resources.getColor(R.color.colorDarkGrey))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noDish).setBackground(getDrawable(R.drawable.bg_txtview))
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.noDishCheck).setImageResource(R.drawable.ic_check)
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noСook).setTextColor(resources.getColor(R.color.colorDarkGrey))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noСook).setBackground(getDrawable(R.drawable.bg_txtview))
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.noСookCheck).setImageResource(R.drawable.ic_check)
                this@ReasonCancelActivity.findViewById<TextView>(R.id.technicalProblems).setTextColor(resources.getColor(R.color.colorDarkGrey))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.technicalProblems).setBackground(getDrawable(R.drawable.bg_txtview))
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.technicalProblemsCheck).setImageResource(R.drawable.ic_check)
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noIngredients).setTextColor(resources.getColor(R.color.colorDarkGrey))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noIngredients).setBackground(getDrawable(R.drawable.bg_txtview))
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.noIngredientsCheck).setImageResource(R.drawable.ic_check)
                this@ReasonCancelActivity.reason = "cafeOffline"
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.cafeOfflineCheck).setImageResource(R.drawable.ic_selected_chek)
                this@ReasonCancelActivity.findViewById<TextView>(R.id.cafeOffline).setTextColor(resources.getColor(R.color.orange))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.cafeOffline).setBackground(getDrawable(R.drawable.selected_txtview))
            }
        })

        // The id in this listener contains a non-ASCII letter, so it must be typed exactly as the
        // layout declares it or the lookup will not compile.
        this.findViewById<TextView>(R.id.noСook).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@ReasonCancelActivity.findViewById<TextView>(R.id.cafeOffline).setTextColor(resources.getColor(R.color.colorDarkGrey))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.cafeOffline).setBackground(getDrawable(R.drawable.bg_txtview))
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.cafeOfflineCheck).setImageResource(R.drawable.ic_check)
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noDish).setTextColor(resources.getColor(R.color.colorDarkGrey))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noDish).setBackground(getDrawable(R.drawable.bg_txtview))
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.noDishCheck).setImageResource(R.drawable.ic_check)
                this@ReasonCancelActivity.findViewById<TextView>(R.id.technicalProblems).setTextColor(resources.getColor(R.color.colorDarkGrey))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.technicalProblems).setBackground(getDrawable(R.drawable.bg_txtview))
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.technicalProblemsCheck).setImageResource(R.drawable.ic_check)
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noIngredients).setTextColor(resources.getColor(R.color.colorDarkGrey))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noIngredients).setBackground(getDrawable(R.drawable.bg_txtview))
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.noIngredientsCheck).setImageResource(R.drawable.ic_check)
                // This escaped literal is compared with equals in the accept check, so the two
                // literals must stay identical character for character; if they differ, picking
                // this row always ends in the toast.
                this@ReasonCancelActivity.reason = "no\u0421ook"
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.noСookCheck).setImageResource(R.drawable.ic_selected_chek)
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noСook).setTextColor(resources.getColor(R.color.orange))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noСook).setBackground(getDrawable(R.drawable.selected_txtview))
            }
        })

        // Same pattern for the technicalProblems row, storing the key technicalProblems.
        this.findViewById<TextView>(R.id.technicalProblems).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@ReasonCancelActivity.findViewById<TextView>(R.id.cafeOffline).setTextColor(resources.getColor(R.color.colorDarkGrey))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.cafeOffline).setBackground(getDrawable(R.drawable.bg_txtview))
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.cafeOfflineCheck).setImageResource(R.drawable.ic_check)
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noDish).setTextColor(resources.getColor(R.color.colorDarkGrey))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noDish).setBackground(getDrawable(R.drawable.bg_txtview))
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.noDishCheck).setImageResource(R.drawable.ic_check)
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noСook).setTextColor(resources.getColor(R.color.colorDarkGrey))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noСook).setBackground(getDrawable(R.drawable.bg_txtview))
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.noСookCheck).setImageResource(R.drawable.ic_check)
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noIngredients).setTextColor(resources.getColor(R.color.colorDarkGrey))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noIngredients).setBackground(getDrawable(R.drawable.bg_txtview))
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.noIngredientsCheck).setImageResource(R.drawable.ic_check)
                this@ReasonCancelActivity.reason = "technicalProblems"
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.technicalProblemsCheck).setImageResource(R.drawable.ic_selected_chek)
                this@ReasonCancelActivity.findViewById<TextView>(R.id.technicalProblems).setTextColor(resources.getColor(R.color.orange))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.technicalProblems).setBackground(getDrawable(R.drawable.selected_txtview))
            }
        })

        // Same pattern for the noIngredients row, storing the key noIngredients.
        this.findViewById<TextView>(R.id.noIngredients).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@ReasonCancelActivity.findViewById<TextView>(R.id.cafeOffline).setTextColor(resources.getColor(R.color.colorDarkGrey))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.cafeOffline).setBackground(getDrawable(R.drawable.bg_txtview))
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.cafeOfflineCheck).setImageResource(R.drawable.ic_check)
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noDish).setTextColor(resources.getColor(R.color.colorDarkGrey))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noDish).setBackground(getDrawable(R.drawable.bg_txtview))
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.noDishCheck).setImageResource(R.drawable.ic_check)
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noСook).setTextColor(resources.getColor(R.color.colorDarkGrey))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noСook).setBackground(getDrawable(R.drawable.bg_txtview))
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.noСookCheck).setImageResource(R.drawable.ic_check)
                this@ReasonCancelActivity.findViewById<TextView>(R.id.technicalProblems).setTextColor(resources.getColor(R.color.colorDarkGrey))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.technicalProblems).setBackground(getDrawable(R.drawable.bg_txtview))
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.technicalProblemsCheck).setImageResource(R.drawable.ic_check)
                this@ReasonCancelActivity.reason = "noIngredients"
                this@ReasonCancelActivity.findViewById<ImageView>(R.id.noIngredientsCheck).setImageResource(R.drawable.ic_selected_chek)
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noIngredients).setTextColor(resources.getColor(R.color.orange))
                this@ReasonCancelActivity.findViewById<TextView>(R.id.noIngredients).setBackground(getDrawable(R.drawable.selected_txtview))
            }
        })

        // The accept button only forwards a reason that is one of the five keys the row listeners
        // write.
        this.findViewById<Button>(R.id.btn_accept_reason).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Example: with reason still "" no branch matches and the toast appears; after
                // tapping the cafeOffline row, reason is "cafeOffline" and the call below becomes
                // cancelOrder(id, "rejected", "cafeOffline").
                if (reason.equals("noIngredients") || reason.equals("technicalProblems") || reason.equals("no\u0421ook") || reason.equals("cafeOffline") || reason.equals("noDish")) {
                    // The status sent is always "rejected" whatever the reason. If the launching
                    // Intent has no orderId extra, getIntExtra returns the default, so order id 0
                    // is sent.
                    viewModel.cancelOrder(intent.getIntExtra("orderId", 0), "rejected", reason)
                } else {
                    // Nothing is sent to the view model here, and the current selection (none) is
                    // left unchanged.
                    Toast.makeText(applicationContext, getString(R.string.message_select_the_reason), Toast.LENGTH_SHORT).show()
                }
            }
        })

        // Closing the screen this way never calls the view model, so any chosen reason is
        // discarded.
        this.findViewById<Button>(R.id.btn_cancel_reason).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })

    }

    /**
     * Runs only when the view model invokes it through CancelOrderInterface; nothing in this class
     * calls it directly.
     */
    override fun showCancelOrderActivity() {
        // Assigning to intent replaces the Intent the activity returns from getIntent, so any
        // later read of the orderId extra on this activity would see this new Intent, which
        // carries no extras.
        this.intent = Intent(this, CanceledOrderActivity::class.java)
        startActivity(this.intent)
        // Finishing right after starting the next activity takes this screen off the back stack,
        // so going back from CanceledOrderActivity does not return to the reason picker.
        finish()
    }


}
