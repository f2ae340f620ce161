package com.dalsalor.zero.main.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.FragmentTabHostBinding

/**
 * 福利tab
 */
class WelfareFragment : BTBaseFragment() {

    companion object {
        fun newInstance() = WelfareFragment()
    }

    lateinit var binding: FragmentTabHostBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTabHostBinding.inflate(inflater, container, false)
        binding.title.setText(R.string.tab_welfare)
        return binding.root
    }
}
