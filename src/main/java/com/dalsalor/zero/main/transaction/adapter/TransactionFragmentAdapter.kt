/*
 * Feeds a ViewPager2 from a fixed list of fragments and hands back the instance stored at each
 * position.
 */
package com.dalsalor.zero.main.transaction.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class TransactionFragmentAdapter(fragmentActivity: FragmentActivity, private val fragments:List<Fragment>): FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * This returns the stored instance rather than building a new one, so position must lie in 0
     * until fragments.size.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

}
