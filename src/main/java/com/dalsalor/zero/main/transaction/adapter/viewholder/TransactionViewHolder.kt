package com.dalsalor.zero.main.transaction.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ClickDispatcher
import com.dalsalor.zero.bean.transaction.TransactionBean
import com.dalsalor.zerohly.databinding.TransactionItemBinding

/** A row of the trading market: the game, the listing's title and price; a tap goes to the callback. */
class TransactionViewHolder(val binding: TransactionItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bean: TransactionBean, callback: ((Int) -> Unit)?) {
        binding.tvGameName.text = bean.gameName
        binding.tvTitle.text = bean.title
        binding.tvPrice.text = bean.price
        binding.root.setOnClickListener { ClickDispatcher.dispatch(this, callback) }
    }
}
