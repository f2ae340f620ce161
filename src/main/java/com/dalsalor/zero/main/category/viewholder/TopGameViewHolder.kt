package com.dalsalor.zero.main.category.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.category.CategoryGameBean
import com.dalsalor.zerohly.databinding.HeaderItemBinding

/** A game row of a weight-one tag's list: the row shows its 1-based rank. */
class TopGameViewHolder(val binding: HeaderItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindGame(pageType: Int, game: CategoryGameBean, width: Int, tagId: String?, tagName: String?, isWeightOne: Boolean) {
        binding.tvRank.text = "${adapterPosition + 1}"
        bindGameRow(this, binding.tvGameName, binding.tvDiscount, game, width, pageType, tagId, tagName)
    }
}
