/*
 * Shows one string in a list row and sends taps on its mask view to ClickDispatcher with this
 * holder and the callback fixed when the holder is built.
 */
package com.dalsalor.zero.main.game.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ClickDispatcher
import com.dalsalor.zerohly.databinding.CallbackBinding

class CallbackViewHolder(
    val binding: CallbackBinding,
    val callback: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: String) {
        binding.callbackText = data
        binding.mask.setOnClickListener { view -> handleClick(view) }
    }
    private fun handleClick(view: View) = ClickDispatcher.dispatch(this, callback)
}
