/*
 * Shows a game's preview strip: an optional video at position 0 followed by one item per image
 * URL. The image list is shared with the caller. The video URL, poster and list type come through
 * setters and must be set before a refresh, because counting, view types and binding read them.
 * The last bound video player is kept so that releaseVideo and autoPlayVideo can act on it, and it
 * is registered with PlayerManager on every bind.
 */
package com.dalsalor.zero.main.game.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import com.dalsalor.zero.main.game.helper.PlayerManager
import com.dalsalor.zero.utils.ListUtils
import com.dalsalor.zero.utils.StringUtils
import viewholder.ImageItemViewHolder
import viewholder.VideoViewHolder
import com.dalsalor.zerohly.databinding.ImageItem2Binding
import com.dalsalor.zerohly.databinding.VideoItemBinding
import xyz.doikki.videoplayer.util.PlayerUtils

class GameImageAdapter(
    private val imgList: ArrayList<String>,
    private var videoUrl: String? = null,
    private var videoPicture: String? = null,
    private var imgListType: Int = 0
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_VIDEO = 0
        private const val TYPE_IMAGE = 1
    }

    /**
     * Last bound video player; it stays null until a video item binds, and releaseVideo does not
     * clear it.
     */
    private var videoView: DkPlayerView? = null

    fun releaseVideo() {
        // Releases the player and detaches it from its parent view group when it has one.
        videoView?.also {
            it.release()
            val parent = it.parent
            if (parent is ViewGroup) {
                parent.removeView(it)
            }
        }
    }

    fun autoPlayVideo() {
        // Returns early when no player has been bound. Otherwise playback starts only when
        // PlayerUtils reports network type 3 and the player is not already playing.
        val wifiAutoPlay =
            PlayerUtils.getNetworkType(BTApp.getContext()) == 3
        val isPlaying = videoView?.isPlaying ?: return
        if (wifiAutoPlay && !isPlaying) {
            videoView?.startPlay(true)
        }
    }

    fun setImgListType(type: Int) {
        imgListType = type
    }

    fun setVideoUrl(url: String?) {
        videoUrl = url
    }

    fun setVideoPicture(picture: String?) {
        videoPicture = picture
    }

    override fun getItemCount(): Int {
        // An empty image list gives no items even when a video is set; otherwise the video takes
        // one extra slot, so 3 images plus a video give 4 items.
        return if (ListUtils.isNullOrEmpty(imgList))
            0
        else
            if (!StringUtils.isNotEmpty(videoUrl)) imgList.size else imgList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 can be the video, and only when a video URL is set.
        return if (StringUtils.isNotEmpty(videoUrl) && position == 0) {
            TYPE_VIDEO
        } else {
            TYPE_IMAGE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is VideoViewHolder -> {
                val playerView = holder.getPlayerView()
                // The reference is overwritten on each bind and the same player may be registered
                // again.
                videoView = playerView
                PlayerManager.getInstance().addPlayer(playerView)
                holder.bind(videoUrl, videoPicture
                )
            }

            is ImageItemViewHolder -> {
                // Each image holder receives the whole list, the list type and the video URL
                // rather than its own position.
                holder.bind(imgListType, imgList, videoUrl)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_VIDEO) {
            val binding = VideoItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            VideoViewHolder(binding)
        } else {
            val binding = ImageItem2Binding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            ImageItemViewHolder(binding)
        }
    }
}
