package com.dalsalor.zero.main.home.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zero.main.gift.activity.MyGiftListActivity
import com.dalsalor.zero.main.download.DownloadActivity
import com.dalsalor.zero.main.home.activity.MainActivity
import com.dalsalor.zero.main.user.activity.MyVoucherActivity
import com.dalsalor.zero.main.user.activity.SubscribeInvestActivity
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.FragmentTabHostBinding
import com.dalsalor.zerohly.databinding.PersonalGiftRowsBinding
import com.dalsalor.zerohly.databinding.PersonalDownloadRowBinding

/**
 * 个人中心tab
 */
class PersonalFragment : BTBaseFragment() {

    companion object {
        fun newInstance() = PersonalFragment()

        /** 切换到主页的个人中心tab */
        @JvmStatic
        fun jump(context: Context) = MainActivity.jump(context, 3)
    }

    lateinit var binding: FragmentTabHostBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTabHostBinding.inflate(inflater, container, false)
        binding.title.setText(R.string.tab_personal)
        // gifts, vouchers and the invest card, in rows under the title
        val gifts = PersonalGiftRowsBinding.inflate(inflater, binding.root, false)
        binding.root.addView(gifts.root, 1)
        gifts.rowMyGift.setOnClickListener { MyGiftListActivity.jump(requireActivity()) }
        gifts.rowMyVoucher.setOnClickListener { MyVoucherActivity.jump(requireContext()) }
        gifts.rowInvestCard.setOnClickListener { SubscribeInvestActivity.jump(requireActivity()) }
        val downloads = PersonalDownloadRowBinding.inflate(inflater, binding.content, true)
        downloads.root.setOnClickListener { DownloadActivity.jump(requireActivity()) }
        return binding.root
    }
}
