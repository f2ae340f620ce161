/*
 * Hosts a nested list of related games in a grid layout manager created with a count of 3. The
 * adapter and layout manager are set once in the constructor, so recycled rows keep them.
 */
package com.dalsalor.zero.main.game.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.main.game.adapter.RelatedGameAdapter
import app.layout.ext.LayoutManagerFactory
import com.dalsalor.zerohly.databinding.GameListBinding

class RecommendViewHolder(
    binding: GameListBinding,
    val recommendAdapter: RelatedGameAdapter
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.list.let {
            it.adapter = recommendAdapter
            it.layoutManager = LayoutManagerFactory.createGrid(it, 3)
        }
    }
}
