/*
 * Supplies three fixed pager pages, for current, completed and cancelled orders, with matching
 * titles from string resources. FragmentPagerAdapter calls getItem only when it holds no fragment
 * for a position, so each call builds a new instance. Any position other than 0 or 1 maps to the
 * cancelled page, and getCount keeps positions between 0 and 2.
 */
package com.sydelin.adapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.sydelin.R
import com.sydelin.views.CanceledOrderFragment
import com.sydelin.views.CompletedOrderFragment
import com.sydelin.views.CurrentOrdersFragment

class OrderAdapter(manager: FragmentManager, private val context: Context) : FragmentPagerAdapter(manager) {
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> CurrentOrdersFragment()
            1 -> CompletedOrderFragment()
            else -> CanceledOrderFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.label_current_orders)
            1 -> context.getString(R.string.label_completed_orders)
            else -> context.getString(R.string.label_cancelled_orders)
        }
    }

    override fun getCount(): Int {
        return 3
    }
}
