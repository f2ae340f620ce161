package com.dalsalor.zero.main.category.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.category.CategoryGameBean
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zerohly.databinding.GameRowBinding

/** A game row of the open-test list; the adapter sets its name and discount after bind. A tap opens the game. */
class TagViewHolder(val binding: GameRowBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(game: CategoryGameBean) {
        binding.data = game
        binding.root.setOnClickListener { GameInfoActivity.jump(it.context, game.gameId) }
    }
}
