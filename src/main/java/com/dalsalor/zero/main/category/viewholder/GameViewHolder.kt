package com.dalsalor.zero.main.category.viewholder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.GameTextBinder
import com.dalsalor.zero.bean.category.CategoryGameBean
import com.dalsalor.zerohly.databinding.GameItemBinding

/** A plain game row of a tag's game list. */
class GameViewHolder(val binding: GameItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindGame(pageType: Int, game: CategoryGameBean, width: Int, tagId: String?, tagName: String?, isWeightOne: Boolean) {
        bindGameRow(binding.tvGameName, binding.tvDiscount, game, width)
    }
}

/** Fills a category game row: the name fitted to the measured width, and the discount. */
internal fun bindGameRow(name: TextView, discount: TextView, game: CategoryGameBean, width: Int) {
    GameTextBinder.bindGameName(name, game.gameName, game.isBt, width)
    GameTextBinder.bindDiscount(discount, game.discountFirst, game.isBt)
}
