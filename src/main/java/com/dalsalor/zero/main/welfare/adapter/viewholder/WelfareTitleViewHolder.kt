package com.dalsalor.zero.main.welfare.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.welfare.WelfareGroupTitleBean
import com.dalsalor.zerohly.databinding.WelfareTitleItemBinding

/** The title of a group of activities in the welfare list. */
class WelfareTitleViewHolder(private val binding: WelfareTitleItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bean: WelfareGroupTitleBean) {
        binding.root.text = bean.groupName
    }
}
