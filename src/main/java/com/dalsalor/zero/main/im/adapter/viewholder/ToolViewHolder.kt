/*
 * Binds one tool entry to its item layout through data binding.
 */
package com.dalsalor.zero.main.im.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.im.ToolBean
import com.dalsalor.zerohly.databinding.ItemToolBinding

class ToolViewHolder(val binding: ItemToolBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: ToolBean) {
        binding.tool = data
        // Applies the binding right away instead of on the next frame, so a recycled row does not
        // briefly show the previous tool.
        binding.executePendingBindings()
    }
}
