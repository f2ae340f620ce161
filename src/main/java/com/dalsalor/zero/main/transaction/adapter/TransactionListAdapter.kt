/*
 * Shows TransactionBean items through LoadMoreAdapter using TransactionViewHolder rows. An
 * optional item-click callback, set through setItemClickCallback, is stored in the adapter and
 * passed to each holder when it binds. Rows already bound keep whatever callback they received at
 * that time.
 */
package com.dalsalor.zero.main.transaction.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dalsalor.zero.bean.transaction.TransactionBean
import com.dalsalor.zero.main.category.adapter.LoadMoreAdapter
import com.dalsalor.zero.main.transaction.adapter.viewholder.TransactionViewHolder

import com.dalsalor.zerohly.databinding.TransactionItemBinding

/**
 * 交易
 */
class TransactionListAdapter(private val transactionData: List<TransactionBean>) : LoadMoreAdapter<TransactionViewHolder>() {

    /**
     * This is null until setItemClickCallback is called. Rows bound before then receive null until
     * they are rebound.
     */
    private var itemClickCallback: ((Int) -> Unit)? = null

    override fun getSize(): Int = transactionData.size
    override fun bindItem(holder: TransactionViewHolder, position: Int) {
        // The callback is read at bind time, so changing it affects each row the next time it
        // binds.
        holder.bind(transactionData[position], itemClickCallback)
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TransactionViewHolder {
        return TransactionViewHolder(TransactionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    fun setItemClickCallback(callback: (Int) -> Unit) {
        this.itemClickCallback = callback
    }
}
