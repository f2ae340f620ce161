package com.dalsalor.zero.main.welfare.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.welfare.StatusDataBean
import com.dalsalor.zerohly.databinding.StatusItemBinding

/** A step of an application's progress; the steps up to statusType (its index in the list) are reached. */
class StatusViewHolder(private val binding: StatusItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(list: List<StatusDataBean>, statusType: Int, item: StatusDataBean) {
        binding.tvName.text = item.name
        binding.tvTime.text = item.time
        binding.root.isSelected = list.indexOf(item) <= statusType
    }
}
