/*
 * Holds the home page's top video component. The player is registered with the shared
 * RecommendVideoHelper once, when the holder is created. Each bind sets the title, thumbnail and
 * video path, passing false as setVideoPath's flag. As a Pausable, it lets outside code pause the
 * player, which happens only while it is playing.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import com.dalsalor.zero.main.home.helper.RecommendVideoHelper
import com.dalsalor.zero.main.home.model.RecommendResultBean
import video.Pausable
import com.dalsalor.zerohly.databinding.ItemHeaderBinding

/**
 *
 * Desc: 首页顶部部分视频组件
 */
class RecommendVideoViewHolder(
    private var binding: ItemHeaderBinding
) : RecyclerView.ViewHolder(binding.root), Pausable {

    /**
     * Init blocks and property initialisers run in declaration order, so player is not yet
     * assigned here; binding.video is used directly for that reason.
     */
    init {
        RecommendVideoHelper.getInstance().bindStateListener(binding.video)
    }

    private var player: DkPlayerView = binding.video
    private var titleView: TextView = binding.tvTitle

    override fun pause() {
        if (binding.video.isPlaying) {
            binding.video.pause()
        }
    }

    fun bind(data: RecommendResultBean) {
        // The title is cleared when hidden so a reused holder never shows a stale title.
        if (data.showTitle == 1) {
            titleView.text = data.title
        } else {
            titleView.text = ""
        }
        player.setThumbView(data.pic)
        player.setVideoPath(data.videoPath, false)
    }
}
