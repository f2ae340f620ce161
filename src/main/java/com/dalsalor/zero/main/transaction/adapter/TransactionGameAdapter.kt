/*
 * Shows a mutable list of game beans in a RecyclerView. It inflates one item binding per holder
 * and passes each bean to that holder's bind.
 */
package com.dalsalor.zero.main.transaction.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.transaction.TransactionGameBean
import com.dalsalor.zero.main.transaction.adapter.viewholder.TransactionGameViewHolder
import com.dalsalor.zerohly.databinding.ItemTransactionGameBinding

/**
 * gameList is public and mutable, and getItemCount reads its size live. After changing the list,
 * the caller has to notify the adapter so the rows stay in step with the data.
 */
class TransactionGameAdapter(val gameList: MutableList<TransactionGameBean>): RecyclerView.Adapter<TransactionGameViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionGameViewHolder {
        val binding = ItemTransactionGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TransactionGameViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return gameList.size
    }

    override fun onBindViewHolder(holder: TransactionGameViewHolder, position: Int) {
        holder.bind(gameList[position])
    }

}
