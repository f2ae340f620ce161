/*
 * A game card row that also plays a video. bind attaches the given DkPlayerView to playerContainer
 * and sets its thumbnail and video URL. It then fills the same text, tag and click fields as the
 * plain game card. pause, from Pausable, releases every DkPlayerView that is a direct child of
 * playerContainer but leaves it attached. Clicks go through the companion onItemClick, which logs
 * a statistic when clickSource is non-null and then opens game info.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.GameTextBinder
import video.Pausable
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.home.model.CardGameListBean
import com.dalsalor.zerohly.databinding.ItemVideoCardBinding

class VideoGameCardViewHolder(val binding: ItemVideoCardBinding) : RecyclerView.ViewHolder(binding.root), Pausable {

    override fun pause() {
        val childCount = binding.playerContainer.childCount
        if (childCount > 0) {
            // Only direct children are checked, so a player nested deeper in the container is not
            // released.
            for (i in 0 until childCount) {
                val view = binding.playerContainer.getChildAt(i)
                if (view is DkPlayerView) {
                    view.release()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(item: CardGameListBean, clickSource: String?, position: Int, playerView: DkPlayerView?) {
        val context = itemView.context
        binding.item = item

        playerView?.let {
            // The player must not already have a parent, because addView throws
            // IllegalStateException for a view attached elsewhere.
            binding.playerContainer.addView(it)
        }

        playerView?.setThumbView(item.videoPicture)

        playerView?.setUrl(item.video, false)

        GameTextBinder.bindGameName(binding.tvName, item.gameName, item.isBT)
        GameTextBinder.bindDiscount(binding.tvDiscount, item.discountFirst, item.isBT)

        // 标签数组
        if (item.tagList.isNotEmpty()) {
            GameTextBinder.bindTags(binding.tvTag1, item.tagList)
        } else {
            // Clearing the text keeps a recycled row from showing the previous item's tags.
            binding.tvTag1.text = ""
        }

        // Tag row visibility follows gameTagList, not the tagList used for tvTag1.
        if (item.gameTagList.isNotEmpty()) {
            binding.llTags.visibility = View.VISIBLE
        } else {
            binding.llTags.visibility = View.GONE
        }

        binding.tvOpenTime.text = item.newOpenServerTimeStr

        // Unlike the plain game card, this bind does not call executePendingBindings, so
        // binding.item is applied on a later frame.
        binding.btnDetail.setOnClickListener { view -> onItemClick(clickSource, context, item, position, view) }
    }

    companion object {
        /**
         * Same behaviour as the plain game card's click handler: log only when clickSource is set,
         * then always open game info.
         */
        fun onItemClick(clickSource: String?, context: Context, item: CardGameListBean, position: Int, v: View?) {
            if (clickSource != null) {
                GGSMD.homeCardListNewGameCardClickCount(position.toString(), clickSource, item.gameId, item.gameName, 2)
            }
            GameInfoActivity.start(context, item.gameId)
        }
    }
}
