package com.dalsalor.zero.main.welfare.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.bean.welfare.WelfareGroupExpandBean
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.WelfareExpandItemBinding

/** The row under a long group that shows all of it, or only its first rows again. */
class WelfareExpandViewHolder(
    private val binding: WelfareExpandItemBinding,
    private val expandCallback: (WelfareGroupExpandBean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bean: WelfareGroupExpandBean) {
        binding.root.text = ResourceUtils.getString(if (bean.isExpanded) R.string.welfare_collapse else R.string.welfare_expand)
        binding.root.setOnClickListener { expandCallback(bean) }
    }
}
