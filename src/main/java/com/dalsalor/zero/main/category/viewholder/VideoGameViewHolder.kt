/*
 * Hosts a DkPlayerView handed in by attachVideo, filling flVideo, and lets pause, isVideoIdle and
 * releaseVideo act on it. Until a player is attached, or after it is released, these do nothing
 * and the row reads as idle.
 */
package com.dalsalor.zero.main.category.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.category.CategoryGameBean
import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import com.dalsalor.zerohly.databinding.VideoGameBinding
import video.Pausable

/** A game row with its video above it; the player comes from the adapter's per-position cache. */
class VideoGameViewHolder(val binding: VideoGameBinding) : RecyclerView.ViewHolder(binding.root), Pausable {

    /**
     * Null until attachVideo, and again after releaseVideo.
     */
    private var player: DkPlayerView? = null

    fun attachVideo(videoView: DkPlayerView) {
        player = videoView
        // Clearing first ensures a recycled row holds only the new player.
        binding.flVideo.removeAllViews()
        binding.flVideo.addView(videoView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** True unless the video is preparing, buffering or playing. */
    fun isVideoIdle(): Boolean = player?.isInPlayingState() != true

    fun releaseVideo() {
        player?.releaseVideo()
        // Dropping the reference makes later pause calls no-ops and isVideoIdle true.
        player = null
    }

    override fun pause() {
        player?.pauseVideo()
    }

    fun bindGame(isTop: Boolean, pageType: Int, game: CategoryGameBean, width: Int, tagId: String?, tagName: String?, isWeightOne: Boolean) {
        binding.tvRank.visibility = if (isTop) View.VISIBLE else View.GONE
        // The rank is the 1-based position at bind time; position 0 shows "1".
        binding.tvRank.text = "${adapterPosition + 1}"
        bindGameRow(this, binding.tvGameName, binding.tvDiscount, game, width, pageType, tagId, tagName)
    }
}
