/*
 * Shows one transaction in a list row through data binding and sends taps on the row's mask view
 * to ClickDispatcher with this holder and an optional callback.
 */
package com.dalsalor.zero.main.game.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.transaction.TransactionBean
import app.layout.ext.ClickDispatcher
import com.dalsalor.zerohly.databinding.BuyBinding

class BuyViewHolder(
    val binding: BuyBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(buyBean: TransactionBean, callback: ((Int) -> Unit)?) {
        binding.transactionBeanList = buyBean
        // The listener is set again on every bind, so a recycled holder uses the callback passed
        // for its current row.
        binding.mask.setOnClickListener { view -> handleClick(callback, view) }
    }

    private fun handleClick(callback: ((Int) -> Unit)?, view: View) = ClickDispatcher.dispatch(this, callback)
}
