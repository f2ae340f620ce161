/*
 * Binds a CardGameListBean into an ItemCardGame2Binding row. Data binding gets the bean,
 * GameTextBinder fills the name, discount and tags, and Glide loads the icon with options the
 * caller supplies. Visibility flags choose between the tag group and the short description. A tap
 * goes through a debounced listener that opens GameInfoActivity and then calls GGSMD with a
 * one-based position.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zerohly.databinding.ItemCardGame2Binding
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.home.model.CardGameListBean
import com.dalsalor.zero.utils.ListUtils
import com.dalsalor.zerohly.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.layout.ext.GameTextBinder
import ui.click.DebouncedClickListener

class CardGameViewHolder(var bottomItemBinding: ItemCardGame2Binding) :
    RecyclerView.ViewHolder(bottomItemBinding.root) {
    fun bind(gameData: CardGameListBean, options: RequestOptions) {
        bottomItemBinding.gameData = gameData
        GameTextBinder.bindName(bottomItemBinding.tvName, gameData.gameName, gameData.isBT)
        GameTextBinder.bindDiscount(
            bottomItemBinding.tvDiscount,
            gameData.discountFirst,
            gameData.isBT
        )
        // A null or empty tag list clears tvTag1 explicitly, so a recycled row does not keep the
        // previous game's tags.
        if (ListUtils.isNotNullOrEmpty(gameData.tagList)) {
            GameTextBinder.bindTags(bottomItemBinding.tvTag1, gameData.tagList)
        } else {
            bottomItemBinding.tvTag1.text = ""
        }
        bottomItemBinding.tvServerTime.text = gameData.openServerTimeStr

        Glide.with(itemView.context)
            .load(gameData.gameIcon)
            .placeholder(R.drawable.ic_loading)
            .apply(options)
            .into(bottomItemBinding.gameIcon)

        // The tag group and the description are mutually exclusive: any gameTagList entry hides
        // descView, and otherwise shortdesc is shown.
        if (ListUtils.isNotNullOrEmpty(gameData.gameTagList)) {
            bottomItemBinding.tagGroup.visibility = View.VISIBLE
            bottomItemBinding.descView.visibility = View.GONE
        } else {
            bottomItemBinding.tagGroup.visibility = View.GONE
            bottomItemBinding.descView.visibility = View.VISIBLE
            bottomItemBinding.descView.text = gameData.shortdesc
        }
        // Only an openServerFirst value of 1 shows the badge; any other value, including 0, hides
        // it.
        bottomItemBinding.firstBadge.visibility =
            if (gameData.openServerFirst == 1) View.VISIBLE else View.GONE

        // Flushes the pending data binding now rather than on the next frame, so the views driven
        // by gameData match this bind.
        bottomItemBinding.executePendingBindings()

        // 设置点击监听
        itemView.setOnClickListener(CardGameClickListener(gameData))
    }

    private class CardGameClickListener(private val gameData: CardGameListBean) :
        DebouncedClickListener() {
        override fun onSafeClick(view: View?) {
            GameInfoActivity.start(view!!.context, gameData.gameId)
            // 上报点击
            val cardId = gameData.cardId
            val cardName = gameData.cardName
            val position = gameData.position
            // The click count is sent only when position is known, and the value is shifted to
            // one-based, so position 0 is sent as 1.
            if (position != null) {
                val i = position + 1
                GGSMD.homeCardListMultiGamesCardClickCount(
                    cardId,
                    cardName,
                    i,
                    gameData.gameId,
                    gameData.gameName
                )
            }
        }
    }
}
