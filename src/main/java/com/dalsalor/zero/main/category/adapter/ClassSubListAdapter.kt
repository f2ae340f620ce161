/*
 * Lists a tag's games in three row kinds. Games with a video URL get an embedded DkPlayerView, and
 * the rest become top-style or plain rows depending on whether the bound tag has weight 1. Players
 * are kept per position in viewPlayerCache: they are created on bind, recreated when a row
 * reattaches without one, and released on detach only when idle. bindTag sets the tag fields used
 * for view types and binding.
 */
package com.dalsalor.zero.main.category.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.category.CategoryGameBean
import com.dalsalor.zero.bean.category.GameTagBean
import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import com.dalsalor.zero.main.category.viewholder.GameViewHolder
import com.dalsalor.zero.main.category.viewholder.TopGameViewHolder
import com.dalsalor.zero.main.category.viewholder.VideoGameViewHolder
import com.dalsalor.zero.main.home.helper.DkPlayerHolder
import com.dalsalor.zero.utils.ListUtils
import com.dalsalor.zero.utils.VideoViewCache
import com.dalsalor.zerohly.databinding.GameItemBinding
import com.dalsalor.zerohly.databinding.HeaderItemBinding
import com.dalsalor.zerohly.databinding.VideoGameBinding

class ClassSubListAdapter(
    private val mList: List<CategoryGameBean>,
    private val pageType: Int
) : LoadMoreAdapter<RecyclerView.ViewHolder>() {

    private var headerMeasured = false
    private var gameMeasured = false
    private var video = false

    private var gameWidth = 0
    private var headerWidth = 0
    private var videoWidth = 0

    private var isWeightOne = false
    private var tagId: String? = null
    private var tagName: String? = null

    /**
     * Holds one player per adapter position; the cache is given getCacheKey to derive a string
     * from a position.
     */
    private val viewPlayerCache = VideoViewCache(20) { getCacheKey(it) }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TopGameViewHolder -> {
                holder.bindGame(pageType, mList[position], headerWidth, tagId, tagName, isWeightOne)
            }

            is GameViewHolder -> {
                holder.bindGame(pageType, mList[position], gameWidth, tagId, tagName, isWeightOne)
            }

            is VideoGameViewHolder -> {
                val context = holder.binding.root.context
                val game = mList[position]
                // 绑定播放器
                val player = getPlayer(context, position)
                holder.attachVideo(player)
                holder.bindGame(isWeightOne, pageType, mList[position], videoWidth, tagId, tagName, isWeightOne)
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            1 -> {
                val v = HeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                if (!headerMeasured) {
                    headerMeasured = true
                    // Each row kind measures its tvGameName once after layout; rows of that kind
                    // bound before the post runs get a width of 0.
                    v.root.post { headerWidth = v.tvGameName.width  }
                }
                return TopGameViewHolder(v)
            }

            3 -> {
                val v = VideoGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                if (!video) {
                    video = true
                    v.root.post { videoWidth = v.tvGameName.width }
                }
                val viewHolder = VideoGameViewHolder(v)
                // The holder is stored as the root view's tag, so code holding only the view can
                // reach its VideoGameViewHolder.
                v.root.tag = viewHolder
                return viewHolder
            }
        }

        val v = GameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        if (!gameMeasured) {
            gameMeasured = true
            v.root.post { gameWidth = v.tvGameName.width }
        }
        return GameViewHolder(v)
    }

    override fun getItemType(position: Int): Int {
        return when {
            // A video URL outranks the weight flag: a video game on a weight-1 tag still gets type
            // 3, and only non-video games split into 1 (weight 1) or 2.
            mList[position].video.isNotEmpty() -> 3
            !isWeightOne -> 2
            else -> 1
        }
    }

    override fun getSize(): Int = mList.size

    /**
     * Example: tagId "7", gameId 42 at position 3 gives "7_42_3", while a position ListUtils
     * reports as invalid, say 12, gives "7_unknown_12".
     */
    private fun getCacheKey(position: Int): String {
        return if (ListUtils.isInvalidIndex(mList, position)){
            "${tagId}_unknown_$position"
        }else
            "${tagId}_${mList[position].gameId}_${position}"
    }

    fun clearPlayerCache() {
        viewPlayerCache.releaseAll()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // 视图重新出现时，重新附加播放器
        val position = holder.adapterPosition
        // A player released on detach has no cache entry, so a video row that returns without a
        // rebind gets a fresh player here.
        if (viewPlayerCache[position] == null) {
            if (holder is VideoGameViewHolder) {
                val context = holder.binding.root.context
                val player = getPlayer(context, position)
                holder.attachVideo(player)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is VideoGameViewHolder -> {
                // 判断用户是否正在操作播放器
                if (holder.isVideoIdle()) {
                    holder.releaseVideo()
                    viewPlayerCache.remove(holder.adapterPosition)
                }
            }
        }
    }

    private fun createPlayer(context: Context, videoUrl: String, thumbUrl: String): DkPlayerView {
        return DkPlayerView(context).apply {
            setThumbView(thumbUrl)
            setUrl(videoUrl, false)
            // 绑定全局管理器
            DkPlayerHolder.instance.bindPlayer(this)
        }
    }

    /**
     * Returns the cached player for the position, or creates and caches one from that game's video
     * and videoPicture. It then removes the player from any current parent, because an Android
     * view can have only one parent and the same player may be handed to another holder.
     */
    private fun getPlayer(context: Context, position: Int): DkPlayerView {
        return (viewPlayerCache[position] ?: createPlayer(
            context,
            mList[position].video,
            mList[position].videoPicture
        ).also {
            viewPlayerCache.put(position, it)
        }).also {
            (it.parent as? ViewGroup)?.removeView(it)
        }
    }

    /**
     * Returns false when the position has no cached player; startPlayer and pausePlayer likewise
     * do nothing in that case.
     */
    fun isPlayerPlaying(position: Int): Boolean {
        return viewPlayerCache[position]?.isPlaying() ?: false
    }

    /**
     * Changing isWeightOne changes getItemType for non-video rows, so rows already on screen keep
     * their old type until the adapter is notified.
     */
    fun bindTag(tag: GameTagBean) {
        isWeightOne = tag.weight == 1
        tagId = tag.tagId.toString()
        tagName = tag.tagName
    }

    fun startPlayer(position: Int) {
        viewPlayerCache[position]?.start()
    }

    fun pausePlayer(position: Int) {
        viewPlayerCache[position]?.run {
            pause(true)
        }
    }
}
