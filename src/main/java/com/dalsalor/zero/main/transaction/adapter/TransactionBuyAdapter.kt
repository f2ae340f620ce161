/*
 * Shows TransactionBuyBean items through LoadMoreAdapter. The BuyItemClickListener is handed to
 * each TransactionBuyViewHolder when it is created. Binds that carry a payload take a partial path
 * that refreshes only the status text. Binds with no payload fall through to the base class, which
 * performs a full bind.
 */
package com.dalsalor.zero.main.transaction.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalsalor.zero.bean.transaction.TransactionBuyBean
import com.dalsalor.zero.main.category.adapter.LoadMoreAdapter
import com.dalsalor.zero.main.transaction.adapter.viewholder.TransactionBuyViewHolder

import listener.BuyItemClickListener

import com.dalsalor.zerohly.databinding.ItemTransactionBuyBinding

class TransactionBuyAdapter(
    private val transactionData: MutableList<TransactionBuyBean>,
    private val itemClick: BuyItemClickListener
) : LoadMoreAdapter<TransactionBuyViewHolder>() {
    override fun getSize(): Int = transactionData.size

    override fun bindItem(holder: TransactionBuyViewHolder, position: Int) {
        holder.bind(transactionData[position])
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TransactionBuyViewHolder {
        // The listener is fixed when the holder is created, not on each bind.
        return TransactionBuyViewHolder(
            ItemTransactionBuyBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            itemClick
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any non-empty payload triggers the partial update, whatever the payload contains. The
        // method then returns early, so the rest of the row is not rebound.
        if (payloads.isNotEmpty()) {
            // Holders of any other type do nothing on a payload bind, but they still return
            // without a full bind.
            if (holder is TransactionBuyViewHolder) {
                holder.updateStatusText(transactionData[position])
            }
            return
        }
        // An empty payload list means a normal full bind, which goes through the base class.
        super.onBindViewHolder(holder, position, payloads)
    }
}
