package com.dalsalor.zero.main.category.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.category.CategoryGameBean
import com.dalsalor.zerohly.databinding.CategoryCardBinding

/** A game card of the open-server list; a tap hands the game to the click callback. */
class CategoryCardViewHolder(val binding: CategoryCardBinding, private val click: (CategoryGameBean) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(game: CategoryGameBean) {
        binding.data = game
        binding.root.setOnClickListener { click(game) }
    }
}
