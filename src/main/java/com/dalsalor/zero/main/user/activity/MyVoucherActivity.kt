/*
 * Holds three MyVoucherFragment pages in a ViewPager2, built with the arguments 1, 2 and 3, and
 * three text tabs above them. Clicking a tab moves the pager to that tab's index. Each page change
 * marks only the tab with the same index as selected, so the tabs and the fragments must stay in
 * the same order.
 */
package com.dalsalor.zero.main.user.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.main.transaction.adapter.TransactionFragmentAdapter
import com.dalsalor.zero.main.user.fragment.MyVoucherFragment
import com.dalsalor.zerohly.databinding.ActivityMyVoucherBinding

/** 我的代金券: the user's vouchers in three tabs, unused (1), used (2) and expired (3). */
class MyVoucherActivity : BaseBindingActivity<ActivityMyVoucherBinding>() {

    /**
     * The fragments are made once, with the activity, and their order matches the tabs list built
     * in initViewProperty.
     */
    private val fragments: MutableList<Fragment> =
        mutableListOf(MyVoucherFragment.newInstance(1), MyVoucherFragment.newInstance(2), MyVoucherFragment.newInstance(3))

    override fun createBinding(): ActivityMyVoucherBinding = ActivityMyVoucherBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        val tabs = listOf(binding.tvUnused, binding.tvUsed, binding.tvExpired)
        binding.viewPager.adapter = TransactionFragmentAdapter(this, fragments)
        // A limit equal to the page count (3) keeps all three pages alive once created, so
        // switching tabs does not rebuild them.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Example: selecting page 1 sets isSelected true on tvUsed and false on tvUnused
                // and tvExpired.
                tabs.forEachIndexed { index, tab -> tab.isSelected = index == position }
            }
        })
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { binding.viewPager.currentItem = index } }
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun jump(context: Context) {
            context.startActivity(Intent(context, MyVoucherActivity::class.java))
        }
    }
}
