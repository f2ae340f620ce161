/*
 * Shows one page of the emoji panel as a grid of emojis, each of which reports taps through the
 * shared click callback.
 */
package com.dalsalor.zero.main.im.adapter.viewholder

import app.chat.adapter.EmojiAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ClickCallback
import com.dalsalor.zero.bean.im.EmojiBean
import com.dalsalor.zerohly.databinding.EmojiPageItemBinding
import decoration.GridSpacingDecoration

class EmojiPanelViewHolder(
    val binding: EmojiPageItemBinding,
    val clickCallback: ClickCallback<EmojiBean, Unit>
) : RecyclerView.ViewHolder(binding.root) {

    fun bindEmojis(emojis: List<EmojiBean>) {
        val adapter = EmojiAdapter(emojis, clickCallback)

        // Adds the spacing decoration only when none is present, so binding a recycled holder
        // again does not stack extra spacing.
        if (binding.rvEmojis.itemDecorationCount == 0) {
            binding.rvEmojis.addItemDecoration(GridSpacingDecoration())
        }
        // Seven columns per row. A new layout manager and a new adapter are set on every bind.
        binding.rvEmojis.layoutManager = GridLayoutManager(itemView.context, 7)
        binding.rvEmojis.adapter = adapter
    }
}
