package com.dalsalor.zero.main.transaction.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ClickDispatcher
import com.dalsalor.zero.bean.transaction.TransactionSortBean
import com.dalsalor.zerohly.databinding.ItemTransactionSortBinding

/** A sort order in the sort popup, the selected one marked; a tap goes to the callback. */
class TransactionSortViewHolder(val binding: ItemTransactionSortBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bean: TransactionSortBean, callback: ((Int) -> Unit)?) {
        binding.tvName.text = bean.name
        binding.tvName.isSelected = bean.isSelected
        binding.tvName.setTextColor(if (bean.isSelected) 0xFFFF9540.toInt() else 0xFF3B3B3B.toInt())
        binding.root.setOnClickListener { ClickDispatcher.dispatch(this, callback) }
    }
}
