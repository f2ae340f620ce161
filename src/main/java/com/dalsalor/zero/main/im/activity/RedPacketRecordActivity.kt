/*
 * Shows the user's red-packet records in two tabs over one view pager: the first page is the
 * received list and the second is the sent list, each a RedPacketRecordFragment built with its
 * flag. The tab titles are chosen by position, so they match the pages only while the fragment
 * list keeps this order.
 */
package com.dalsalor.zero.main.im.activity

import android.content.Context
import android.content.Intent
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.custom.TitleLayout
import com.dalsalor.zero.custom.tabs.TabLayoutMediator
import com.dalsalor.zero.main.im.fragment.RedPacketRecordFragment
import com.dalsalor.zero.main.transaction.adapter.TransactionFragmentAdapter
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.TransactionRecordBinding

/** 红包记录: the red packets the player received and sent, one tab each. */
class RedPacketRecordActivity : BaseBindingActivity<TransactionRecordBinding>() {

    override fun createBinding() = TransactionRecordBinding.inflate(layoutInflater)

    /**
     * Nothing to load here; each fragment requests its own records when it is first shown.
     */
    override fun initData() = Unit

    override fun initViewProperty() {
        binding.titleLayout.setTitle(getString(R.string.red_packet_record))
        binding.titleLayout.setOnTitleListener(object : TitleLayout.OnTitleListener {
            override fun onBackClick() = finish()
        })
        // Index 0 is newInstance(true) and index 1 is newInstance(false); the mediator below
        // labels the tabs by the same indices.
        binding.viewPager.adapter = TransactionFragmentAdapter(
            this, listOf(RedPacketRecordFragment.newInstance(true), RedPacketRecordFragment.newInstance(false))
        )
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true) { tab, position ->
            tab.text = getString(if (position == 0) R.string.red_packet_record_received else R.string.red_packet_record_sent)
        }.attach()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RedPacketRecordActivity::class.java))
        }
    }
}
