/*
 * Shows two ConsumeDetailFragment pages in a ViewPager2 under two tabs, the first page built with
 * true and the second with false. Tapping a tab only moves the pager; the page-change callback
 * then sets the tabs' selected state, so taps and swipes both update the tabs through one path.
 * The back button in the title bar closes the screen.
 */
package com.dalsalor.zero.main.coin.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.custom.TitleLayout
import com.dalsalor.zero.main.coin.fragment.ConsumeDetailFragment
import com.dalsalor.zero.main.transaction.adapter.TransactionFragmentAdapter
import com.dalsalor.zerohly.databinding.ConsumeDetailBinding

class ConsumeDetailActivity : BaseBindingActivity<ConsumeDetailBinding>() {

    override fun createBinding(): ConsumeDetailBinding = ConsumeDetailBinding.inflate(layoutInflater)

    companion object {
        @JvmStatic
        fun jump(context: Context) {
            val starter = Intent(context, ConsumeDetailActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Created with the activity, before initViewProperty hands them to the adapter.
     */
    private val fragments: MutableList<Fragment> = mutableListOf(ConsumeDetailFragment.newInstance(true), ConsumeDetailFragment.newInstance(false))

    override fun initData() { }

    private fun selectFirstTab(v: View) {
        binding.viewPager.currentItem = 0
    }

    private fun selectSecondTab(v: View) {
        binding.viewPager.currentItem = 1
    }

    override fun initViewProperty() {
        binding.titleLayout.setOnTitleListener(object : TitleLayout.OnTitleListener {
            override fun onBackClick() {
                finish()
            }
        })

        val adapter = TransactionFragmentAdapter(this, fragments)

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Position 0 selects consumeTab; any other position selects rechargeTab.
                val isFirst = position == 0
                binding.consumeTab.isSelected = isFirst
                binding.rechargeTab.isSelected = !isFirst
            }
        })

        binding.viewPager.adapter = adapter
        // With only two pages, this keeps both created whichever one is shown.
        binding.viewPager.offscreenPageLimit = 2
        binding.consumeTab.setOnClickListener { selectFirstTab(it) }
        binding.rechargeTab.setOnClickListener { selectSecondTab(it) }
    }
}
