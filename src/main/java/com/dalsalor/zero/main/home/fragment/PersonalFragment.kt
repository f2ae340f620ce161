package com.dalsalor.zero.main.home.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zero.main.download.DownloadActivity
import com.dalsalor.zero.main.home.activity.MainActivity
import com.dalsalor.zero.main.im.activity.MyGroupChatActivity
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.FragmentTabHostBinding
import com.dalsalor.zerohly.databinding.PersonalDownloadRowBinding
import com.dalsalor.zerohly.databinding.PersonalGroupChatRowBinding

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
        val downloads = PersonalDownloadRowBinding.inflate(inflater, binding.content, true)
        downloads.root.setOnClickListener { DownloadActivity.jump(requireActivity()) }
        val groupChats = PersonalGroupChatRowBinding.inflate(inflater, binding.content, true)
        groupChats.root.setOnClickListener { MyGroupChatActivity.start(requireContext()) }
        return binding.root
    }
}
