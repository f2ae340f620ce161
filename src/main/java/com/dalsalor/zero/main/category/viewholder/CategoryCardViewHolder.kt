package com.dalsalor.zero.main.category.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.GameTextBinder
import com.dalsalor.zero.bean.category.CategoryGameBean
import com.dalsalor.zerohly.databinding.CategoryCardBinding

/** A game card of the open-server list; a tap hands the game to the click callback. */
class CategoryCardViewHolder(val binding: CategoryCardBinding, private val click: (CategoryGameBean) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(game: CategoryGameBean) {
        binding.data = game
        GameTextBinder.bindDiscount(binding.tvDiscount, game.discountFirst, game.isBt)
        binding.root.setOnClickListener { click(game) }
    }
}
