/*
 * Shows sort options in a RecyclerView. An optional Int callback is passed into each holder at
 * bind time, so a choice made in a row can reach whoever called setCallback.
 */
package com.dalsalor.zero.main.transaction.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.transaction.TransactionSortBean
import com.dalsalor.zero.main.transaction.adapter.viewholder.TransactionSortViewHolder
import com.dalsalor.zerohly.databinding.ItemTransactionSortBinding

class TransactionSortAdapter(val sortData: List<TransactionSortBean>): RecyclerView.Adapter<TransactionSortViewHolder>() {

    /**
     * This stays null until setCallback runs. Holders bound before then receive null, and rows
     * already on screen keep the value they got until they are bound again.
     */
    private var callback: ((Int) -> Unit)? = null

    fun setCallback(callback: (Int) -> Unit) {
        this.callback = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionSortViewHolder {
        val binding = ItemTransactionSortBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return TransactionSortViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return sortData.size
    }

    override fun onBindViewHolder(holder: TransactionSortViewHolder, position: Int) {
        holder.bind(sortData[position],callback)
    }

}
