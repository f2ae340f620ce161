package com.dalsalor.zero.main.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.FragmentTabHostBinding

/**
 * 首页推荐tab
 */
class RecommendMainFragment : BTBaseFragment() {

    companion object {
        fun newInstance() = RecommendMainFragment()
    }

    lateinit var binding: FragmentTabHostBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTabHostBinding.inflate(inflater, container, false)
        binding.title.setText(R.string.tab_recommend)
        return binding.root
    }
}
