package com.dalsalor.zero.main.transaction.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ClickDispatcher
import com.dalsalor.zero.bean.transaction.TransactionBean
import com.dalsalor.zerohly.databinding.TransactionActionItemBinding

/** A row of my collected listings: a tap opens it, its cancel button takes it out of the collection. */
class TransactionActionViewHolder(val binding: TransactionActionItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bean: TransactionBean, onClick: ((Int) -> Unit)?, onCancel: ((Int) -> Unit)?) {
        binding.tvTitle.text = bean.title
        binding.tvPrice.text = bean.price
        binding.root.setOnClickListener { ClickDispatcher.dispatch(this, onClick) }
        binding.btnCancel.setOnClickListener { ClickDispatcher.dispatch(this, onCancel) }
    }
}
