/*
 * Gives the game trading list to LoadMoreAdapter by implementing the hooks it calls: the size,
 * item holder creation and item binding. Each bound BuyViewHolder receives whatever click callback
 * is set at that moment.
 */
package com.dalsalor.zero.main.game.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalsalor.zero.bean.transaction.TransactionBean
import com.dalsalor.zero.main.category.adapter.LoadMoreAdapter
import com.dalsalor.zero.main.game.adapter.viewholder.BuyViewHolder
import com.dalsalor.zerohly.databinding.BuyBinding

/**
 *游戏买卖Adapter
 */
class TransactionAdapter(private val transactionData: List<TransactionBean>) :
    LoadMoreAdapter<BuyViewHolder>() {

    private var itemClickCallback: ((Int) -> Unit)? = null

    override fun getSize(): Int = transactionData.size

    override fun bindItem(holder: BuyViewHolder, position: Int) {
        // The callback is read at bind time. It is null until setItemClickCallback is called, and
        // rows bound earlier get a new one only when they rebind.
        holder.bind(transactionData[position], itemClickCallback)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BuyViewHolder {
        return BuyViewHolder(BuyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    fun setItemClickCallback(callback: (Int) -> Unit) {
        this.itemClickCallback = callback
    }

}
