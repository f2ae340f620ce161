package com.dalsalor.zero.main.transaction.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.transaction.TransactionGameBean
import com.dalsalor.zero.main.transaction.activity.TransactionAccountActivity
import com.dalsalor.zerohly.databinding.ItemTransactionGameBinding
import v4.AvatarLoader

/** A game the user can sell sub-accounts of; a tap goes on to choose the sub-account. */
class TransactionGameViewHolder(val binding: ItemTransactionGameBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bean: TransactionGameBean) {
        binding.tvGameName.text = bean.gameName
        AvatarLoader.load(binding.ivIcon, bean.gameIcon)
        binding.root.setOnClickListener { TransactionAccountActivity.jump(it.context, bean) }
    }
}
