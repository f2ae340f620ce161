/*
 * Backs a game's post list whose data mixes GameCommentBean headers with GameCommentResultBean
 * comments, choosing a holder type per item and binding it. A comment with a video gets a
 * DkPlayerView before it is bound. The player is taken from a cache keyed by position, or newly
 * created, cached and registered with PlayerManager. Callers can check or pause the player at a
 * position and release the cache. Holders that are Pausable are paused when they are detached.
 */
package com.dalsalor.zero.main.game.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.details.GameCommentBean
import com.dalsalor.zero.bean.details.GameCommentResultBean
import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import com.dalsalor.zero.main.category.adapter.LoadMoreAdapter
import com.dalsalor.zero.main.game.adapter.viewholder.GameCommentHeaderViewHolder
import com.dalsalor.zero.main.game.adapter.viewholder.GameCommentViewHolder
import com.dalsalor.zero.main.game.helper.PlayerManager
import com.dalsalor.zero.utils.VideoViewCache
import com.dalsalor.zerohly.databinding.GameCommentHeaderBinding
import com.dalsalor.zerohly.databinding.CommentItemBinding
import video.Pausable

/**
 * 游戏帖子列表
 * @param: commentData: 评论数据列表 包含帖子
 * @param: headerCallback: 帖子头的轻点回调
 * @param: contentClickCallback: 帖子内容的点击
 */
class GameCommentAdapter constructor(
    commentData: List<Any?>,
    private val gameId: Int,
    private val tag: String?,
    private val headerCallback: GameCommentHeaderViewHolder.HeaderActionListener?,
    private val contentClickCallback: GameCommentViewHolder.CommentActionListener
) : LoadMoreAdapter<RecyclerView.ViewHolder>() {
    /**
     * 帖子列表
     */
    private val comments = commentData
    /**
     * The cache is built with 10 and with itemKey, which turns a position into a string key.
     */
    private val videoCache = VideoViewCache(10) { position -> itemKey(position) }

    /**
     * Only GameCommentBean items are headers; any other item, including null, is treated as
     * content.
     */
    override fun getItemType(position: Int): Int {
        return when(comments[position]) {
            is GameCommentBean -> TYPE_HEADER
            else -> TYPE_CONTENT
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            // 评论头
            val binding = GameCommentHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false)
            return GameCommentHeaderViewHolder(binding, headerCallback)
        }

        // 评论内容
        val binding = CommentItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false)
        // The holder is stored as its root view's tag so it can be looked up from that view.
        return GameCommentViewHolder(binding, gameId, tag, contentClickCallback).apply {
            binding.root.tag = this
        }
    }

    override fun getSize(): Int {
        return comments.size
    }

    /**
     * An item whose type does not match its holder is left unbound; for example, a null at a
     * content position does not call bindComment.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            // 帖子头
            is GameCommentHeaderViewHolder -> {
                val headerBean = comments[position]
                if (headerBean is GameCommentBean) {
                    holder.bindData(headerBean)
                }
            }

            // 评论内容
            is GameCommentViewHolder -> {
                val contentData = comments[position]
                if (contentData is GameCommentResultBean) {
                    val context = holder.binding.root.context
                    // The player is set before bindComment, and null is passed for comments
                    // without a video.
                    holder.setVideoView(obtainPlayer(context, position))
                    holder.bindComment(contentData)
                }
            }
        }
    }

    /**
     * A comment with id 42 at position 3 gives "42_3", and a header at position 0 gives
     * "unknown_0".
     */
    private fun itemKey(position: Int): String {
        val data = comments[position]
        return if (data is GameCommentResultBean) {
            "${data.id}_${position}"
        } else {
            "unknown_${position}"
        }
    }

    /**
     * Releases every player held by the cache.
     */
    fun releaseCache() {
        videoCache.releaseAll()
    }

    /**
     * Each new player starts with the thumbnail set and the url set to play once without looping.
     */
    private fun createPlayer(context: Context, url: String, thumbUrl: String): DkPlayerView {
        return DkPlayerView(context).apply {
            setThumbView(thumbUrl)
            setUrl(url = url, loop = false)
            // Every new player is also registered with PlayerManager, besides being cached
            // here.
            PlayerManager.instance.addPlayer(this)
        }
    }

    private fun obtainPlayer(context: Context, position: Int): DkPlayerView? {
        val data = comments[position]
        // Headers, nulls and comments with an empty video string get no player.
        if (data !is GameCommentResultBean || data.video.isEmpty()) {
            return null
        }

        // On a cache miss a player is created and stored under the same position, so later binds
        // at that position reuse it.
        val cached = videoCache.get(position) ?: createPlayer(context, data.video, data.img).apply {
            videoCache.put(position, this)
        }
        (cached.parent as? ViewGroup)?.removeView(cached)
        return cached
    }

    /**
     * Returns false when no player is cached for the position.
     */
    fun isPlaying(position: Int): Boolean {
        return videoCache.get(position)?.isPlaying() == true
    }

    /**
     * Passes true to pause, and a position without a cached player is ignored.
     */
    fun pausePlayer(position: Int) {
        videoCache.get(position)?.pause(true)
    }

    /**
     * Holders that implement Pausable are paused once they leave the window, for example when
     * scrolled off screen.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is Pausable) holder.pause()
    }

    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_CONTENT = 2
    }
}
