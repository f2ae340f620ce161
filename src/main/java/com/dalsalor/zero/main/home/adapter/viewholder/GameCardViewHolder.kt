/*
 * Binds a CardGameListBean into a data-bound game card row: name, discount, tags, open-server time
 * and a detail button. The button routes through the companion onItemClick. onItemClick records a
 * click statistic only when clickSource is non-null, then always opens the game info screen for
 * item.gameId.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.GameTextBinder
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.home.model.CardGameListBean
import com.dalsalor.zero.utils.ListUtils
import com.dalsalor.zerohly.databinding.GameCardItemBinding

class GameCardViewHolder(val binding: GameCardItemBinding) : RecyclerView.ViewHolder(binding.root) {
    @SuppressLint("SetTextI18n")
    fun bind(item: CardGameListBean, clickSource: String?, position: Int) {
        val context = itemView.context
        // Set the binding variable before executePendingBindings so the pending update includes
        // this item.
        binding.item = item

        GameTextBinder.bindGameName(binding.tvName, item.gameName, item.isBT)
        GameTextBinder.bindDiscount(binding.tvDiscount, item.discountFirst, item.isBT)

        // 标签数组
        val tagList = item.tagList
        if (ListUtils.isNotNullOrEmpty(tagList)) {
            GameTextBinder.bindTags(binding.tvTag1, tagList)
        } else {
            // Clearing the text keeps a recycled row from showing the previous item's tags.
            binding.tvTag1.text = ""
        }
        // Tag row visibility follows gameTagList, not the tagList used to fill tvTag1.
        if (ListUtils.isNotNullOrEmpty(item.gameTagList)) {
            binding.llTags.visibility = View.VISIBLE
        } else {
            binding.llTags.visibility = View.GONE
        }
        binding.tvOpenTime.text = item.newOpenServerTimeStr
        // A new listener is set on every bind, so it always captures the current item and
        // position.
        binding.btnDetail.setOnClickListener { view ->
            onItemClick(clickSource, context, item, position, view)
        }
        // Applies the data binding right away instead of on the next frame, so a recycled row does
        // not briefly show old values.
        binding.executePendingBindings()
    }

    companion object {
        /**
         * The companion lets the same click behaviour run without a holder instance.
         */
        fun onItemClick(clickSource: String?, context: Context, item: CardGameListBean, position: Int, v: View?) {
            if (clickSource != null) {
                GGSMD.homeCardListNewGameCardClickCount(
                    position.toString(), clickSource, item.gameId,
                    item.gameName, 2
                )
            }
            GameInfoActivity.start(context, item.gameId)
        }
    }
}
