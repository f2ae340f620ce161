package com.dalsalor.zero.main.category.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.category.CategoryGameBean
import com.dalsalor.zerohly.databinding.GameRowBinding

/** A game row of the open-test list; the adapter sets its name and discount after bind. */
class TagViewHolder(val binding: GameRowBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(game: CategoryGameBean) {
        binding.data = game
    }
}
