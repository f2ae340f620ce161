/*
 * Shows TransactionBean items through LoadMoreAdapter, which calls getSize, createItemViewHolder
 * and bindItem. Two optional callbacks, for a transaction click and a cancel click, are stored in
 * the adapter and handed to each TransactionActionViewHolder at bind time. Call setClickCallbacks
 * before the rows bind, because rows already bound keep the values they were given.
 */
package com.dalsalor.zero.main.transaction.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dalsalor.zero.bean.transaction.TransactionBean
import com.dalsalor.zero.main.category.adapter.LoadMoreAdapter
import com.dalsalor.zero.main.transaction.adapter.viewholder.TransactionActionViewHolder

import com.dalsalor.zerohly.databinding.TransactionActionItemBinding

/**
 * 交易
 */
class TransactionActionAdapter(private val transactionData: List<TransactionBean>) :
    LoadMoreAdapter<TransactionActionViewHolder>() {

    /**
     * Both callbacks start as null and stay null until setClickCallbacks runs. A row bound before
     * that call gets null callbacks until it is bound again.
     */
    private var onTransactionClick: ((Int) -> Unit)? = null
    private var onCancelClick: ((Int) -> Unit)? = null

    /**
     * Reports only the data rows to LoadMoreAdapter.
     */
    override fun getSize(): Int = transactionData.size

    override fun bindItem(holder: TransactionActionViewHolder, position: Int) {
        // The current callback values are passed on every bind, so a later setClickCallbacks
        // reaches each row the next time it is rebound.
        holder.bind(transactionData[position], onTransactionClick, onCancelClick)
    }

    override fun createItemViewHolder(
        parent: ViewGroup, viewType: Int
    ): TransactionActionViewHolder {
        return TransactionActionViewHolder(
            TransactionActionItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    fun setClickCallbacks(
        onTransactionClick: (Int) -> Unit, onCancelClick: (Int) -> Unit
    ) {
        this.onTransactionClick = onTransactionClick
        this.onCancelClick = onCancelClick
    }
}
