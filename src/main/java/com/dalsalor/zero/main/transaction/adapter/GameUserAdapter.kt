/*
 * Binds a list of GameUserBean items into rows built from GameUserItemBinding. Each row click
 * hands that row's bean to the callback given in the constructor. The list is only read, and the
 * adapter adds no change notifications of its own.
 */
package com.dalsalor.zero.main.transaction.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalsalor.zero.bean.transaction.GameUserBean
import com.dalsalor.zero.main.transaction.adapter.viewholder.GameUserViewHolder

import com.dalsalor.zerohly.databinding.GameUserItemBinding

/**
 * 账号列表
 */
class GameUserAdapter(
    private val accountList: List<GameUserBean>,
    private val callback: (GameUserBean) -> Unit
) : RecyclerView.Adapter<GameUserViewHolder>() {
    override fun onBindViewHolder(holder: GameUserViewHolder, position: Int) {
        val bean = accountList[position]
        holder.bind(bean)
        // The click listener is reattached on every bind and captures that bind's bean. A recycled
        // holder therefore reports the item it currently shows.
        holder.itemView.setOnClickListener {
            callback.invoke(bean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameUserViewHolder {
        return GameUserViewHolder(
            GameUserItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = accountList.size
}
