/*
 * Shows one account's nickname as the row's text. The click listener is set once, when the holder
 * is made, and sends taps through ClickDispatcher with this holder and onItemClick. Because of
 * that, bind only has to update the text when a row is reused.
 */
package com.dalsalor.zero.main.welfare.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ClickDispatcher
import com.dalsalor.zero.bean.welfare.GetAccountResult
import com.dalsalor.zerohly.databinding.WelfareAccountItemBinding

/** A game account to choose; a tap hands its position to onItemClick. */
class WelfareAccountViewHolder(
    private val binding: WelfareAccountItemBinding,
    onItemClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            ClickDispatcher.dispatch(this, onItemClick)
        }
    }

    fun bind(account: GetAccountResult) {
        binding.root.text = account.nickname
    }
}
