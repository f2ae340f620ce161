/*
 * Lists sell-side transaction beans by filling in the size, holder-creation and binding hooks that
 * LoadMoreAdapter declares. The one click listener passed in reaches every row's buttons, so
 * clicks report back to whoever built the adapter.
 */
package com.dalsalor.zero.main.transaction.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalsalor.zero.bean.transaction.TransactionSellBean
import com.dalsalor.zero.main.category.adapter.LoadMoreAdapter
import com.dalsalor.zero.main.transaction.adapter.viewholder.TransactionSellViewHolder
import com.dalsalor.zerohly.databinding.ItemTransactionSellBinding
import listener.SellItemClickListener

class TransactionSellAdapter(private val transactionData: MutableList<TransactionSellBean>,private val itemClick:SellItemClickListener): LoadMoreAdapter<TransactionSellViewHolder>() {

    /**
     * This counts only entries in transactionData and reads the list live, so edits to it show up
     * the next time the count is asked for.
     */
    override fun getSize(): Int {
        return transactionData.size
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): TransactionSellViewHolder {
        val binding = ItemTransactionSellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Every holder receives the same itemClick instance.
        return TransactionSellViewHolder(binding,itemClick)
    }

    override fun bindItem(holder: TransactionSellViewHolder, position: Int) {
        holder.bind(transactionData[position])
    }

}
