/*
 * Draws one type tab: its name, its selected state taken from the bean, and a click listener that
 * passes the bean itself to callback.
 */
package com.dalsalor.zero.main.welfare.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.welfare.WelfareTypeBean
import com.dalsalor.zerohly.databinding.WelfareTypeListItemBinding

/** A tab of the welfare list's activity types. */
class WelfareTypeListViewHolder(
    private val binding: WelfareTypeListItemBinding,
    private val callback: (WelfareTypeBean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bean: WelfareTypeBean) {
        binding.root.text = bean.name
        // Set on every bind, true or false, so a reused holder never keeps the previous tab's
        // selected state.
        binding.root.isSelected = bean.isSelected
        binding.root.setOnClickListener { callback(bean) }
    }
}
