package com.dalsalor.zero.main.category.viewholder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.GameTextBinder
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.bean.category.CategoryGameBean
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zerohly.databinding.GameItemBinding

/** A plain game row of a tag's game list. */
class GameViewHolder(val binding: GameItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindGame(pageType: Int, game: CategoryGameBean, width: Int, tagId: String?, tagName: String?, isWeightOne: Boolean) {
        bindGameRow(this, binding.tvGameName, binding.tvDiscount, game, width, pageType, tagId, tagName)
    }
}

/**
 * Fills a category game row: the name fitted to the measured width and the discount. A tap on the row opens the
 * game and counts the click for the tag (list tab 1).
 */
internal fun bindGameRow(
    holder: RecyclerView.ViewHolder, name: TextView, discount: TextView, game: CategoryGameBean, width: Int,
    pageType: Int, tagId: String?, tagName: String?
) {
    GameTextBinder.bindGameName(name, game.gameName, game.isBt, width)
    GameTextBinder.bindDiscount(discount, game.discountFirst, game.isBt)
    holder.itemView.setOnClickListener {
        GGSMD.classifyGameListClickCount(pageType, game.gameName, game.gameId, 1, tagId, tagName)
        GameInfoActivity.jump(it.context, game.gameId)
    }
}
