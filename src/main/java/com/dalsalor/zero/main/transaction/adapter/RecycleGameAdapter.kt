/*
 * Shows RecycleGameBean items in rows inflated from ItemRecycleGameBinding. A click on a row
 * passes that row's bean to callback. Binding is delegated to RecycleGameViewHolder, and item
 * count is simply the list size.
 */
package com.dalsalor.zero.main.transaction.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalsalor.zero.bean.recycle.RecycleGameBean
import com.dalsalor.zero.main.transaction.adapter.viewholder.RecycleGameViewHolder

import com.dalsalor.zerohly.databinding.ItemRecycleGameBinding

/**
 * 交易-回收游戏
 */
class RecycleGameAdapter(
    private val mData: List<RecycleGameBean>,
    val callback: (RecycleGameBean) -> Unit
) : RecyclerView.Adapter<RecycleGameViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecycleGameViewHolder {
        return RecycleGameViewHolder(
            ItemRecycleGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecycleGameViewHolder, position: Int) {
        val bean = mData[position]
        holder.bind(bean)
        // The listener is replaced on each bind and holds the bean bound here. Clicks on a reused
        // row therefore pass its current item, not an earlier one.
        holder.itemView.setOnClickListener {
            callback.invoke(bean)
        }
    }

    override fun getItemCount(): Int = mData.size
}
