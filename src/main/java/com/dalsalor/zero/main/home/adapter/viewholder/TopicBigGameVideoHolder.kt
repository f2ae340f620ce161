package com.dalsalor.zero.main.home.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.voucher.callback.VoucherGiftListener
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.bean.details.ContentListDataBean
import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zerohly.databinding.BigGameBinding

/**
 * A topic's big game row: the game's video player (set by the adapter) over its name and description; a tap on
 * the game opens it, counted as a topic game click like the small game row.
 */
class TopicBigGameVideoHolder(
    private val binding: BigGameBinding,
    private val listener: VoucherGiftListener?,
    private val sourcePage: String?,
    private val sourceTag: String?,
) : RecyclerView.ViewHolder(binding.root) {

    fun setPlayerView(playerView: DkPlayerView?) {
        binding.playerContainer.removeAllViews()
        playerView?.let { binding.playerContainer.addView(it) }
    }

    fun bind(data: ContentListDataBean) {
        binding.tvGameName.text = data.gameName
        binding.tvDescribe.text = data.describe
        binding.gameArea.setOnClickListener {
            GGSMD.topicPageGameClickCount(data.gameId, data.gameName, sourcePage, sourceTag)
            GameInfoActivity.start(itemView.context, data.gameId)
        }
    }
}
