package com.dalsalor.zero.main.welfare.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.bean.welfare.WelfareGroupContentBean
import com.dalsalor.zero.enums.WelfareType
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.WelfareContentItemBinding

/**
 * An activity: its title and content; a tap shows its detail. An activity had by application shows the apply
 * button, the others how they are had.
 */
class WelfareContentViewHolder(
    private val binding: WelfareContentItemBinding,
    private val applyCallback: (WelfareGroupContentBean) -> Unit,
    private val detailCallback: (WelfareGroupContentBean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bean: WelfareGroupContentBean) {
        binding.tvTitle.text = bean.title
        binding.tvContent.text = bean.content
        val type = WelfareType.toType(bean.type)
        binding.btnApply.text = if (type == WelfareType.ACTIVE) ResourceUtils.getString(R.string.welfare_apply) else type.title
        binding.btnApply.setOnClickListener(if (type == WelfareType.ACTIVE) View.OnClickListener { applyCallback(bean) } else null)
        binding.root.setOnClickListener { detailCallback(bean) }
    }
}
