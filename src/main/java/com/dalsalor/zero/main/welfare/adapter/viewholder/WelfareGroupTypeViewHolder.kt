package com.dalsalor.zero.main.welfare.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.welfare.WelfareGroupTypeBean
import com.dalsalor.zerohly.databinding.WelfareGroupTypeItemBinding

/** The header of an activity type in the welfare list. */
class WelfareGroupTypeViewHolder(private val binding: WelfareGroupTypeItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bean: WelfareGroupTypeBean) {
        binding.root.text = bean.name
    }
}
