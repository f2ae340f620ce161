/*
 * Builds a topic page in a load-more list from a topic header, a comment header, comments, and
 * content blocks that are text, video, small-game or big-game entries. getItemViewType maps each
 * item to a type number, createItemViewHolder builds the matching holder, and bindItem casts the
 * item back to the bean that type implies. Video blocks and big games get their player from
 * obtainPlayerView, which reuses DkPlayerView instances from a cache keyed by itemKey. Some
 * holders take topicId and the topic title when created, so setTopic should run before the list is
 * laid out. releaseCaches frees the web views of all text holders created so far and all cached
 * players.
 */
package com.dalsalor.zero.main.game.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.voucher.callback.VoucherGiftListener
import com.dalsalor.zero.bean.details.ContentListBean
import com.dalsalor.zero.bean.details.ContentListDataBean
import com.dalsalor.zero.bean.details.GameCommentResultBean
import com.dalsalor.zero.bean.details.GameTopicBean
import com.dalsalor.zero.bean.details.TopicCommentHeaderBean
import com.dalsalor.zero.bean.details.TopicVideoBean
import com.dalsalor.zero.bean.topic.TopicItemStateBean
import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import com.dalsalor.zero.main.category.adapter.LoadMoreAdapter
import com.dalsalor.zero.main.game.helper.PlayerManager
import com.dalsalor.zero.main.home.adapter.viewholder.BlankViewHolder
import com.dalsalor.zero.main.home.adapter.viewholder.CommentViewHolder
import com.dalsalor.zero.main.home.adapter.viewholder.GameTopicViewHolder
import com.dalsalor.zero.main.home.adapter.viewholder.PlayerViewHolder
import com.dalsalor.zero.main.home.adapter.viewholder.TopicBigGameVideoHolder
import com.dalsalor.zero.main.home.adapter.viewholder.TopicSmallGameViewHolder
import com.dalsalor.zero.main.home.adapter.viewholder.WebContentViewHolder
import com.dalsalor.zero.utils.GsonUtils
import com.dalsalor.zero.utils.VideoViewCache
import com.dalsalor.zerohly.databinding.BigGameBinding
import com.dalsalor.zerohly.databinding.BlankItemBinding
import com.dalsalor.zerohly.databinding.CommentBinding
import com.dalsalor.zerohly.databinding.GameTopicBinding
import com.dalsalor.zerohly.databinding.ItemSmallGameBinding
import com.dalsalor.zerohly.databinding.TextContentBinding
import com.dalsalor.zerohly.databinding.VideoContentBinding
import java.util.ArrayList
import java.util.HashMap

/**
 * Every lookup indexes topicContentData by adapter position, so the type getItemViewType picks for
 * an item must match the bean bindItem casts it to.
 */
class GameTopicAdapter(
    private val topicContentData: MutableList<Any>,
    private val commentListener: CommentViewHolder.CommentActionListener,
    private val giftVoucherListener: VoucherGiftListener
) : LoadMoreAdapter<RecyclerView.ViewHolder>() {

    /**
     * "-1" is used until setTopic runs, and also when setTopic gets a null id.
     */
    private var topicId: String = "-1"
    private var gameTopic: GameTopicBean? = null
    /**
     * The cache is sized to 10 players, and the lambda turns a position into its key. Big-game
     * keys include the game id, so a different game at the same position gets a different key.
     */
    private val videoViewCache = VideoViewCache(maxSize = 10) { position ->
        itemKey(position)
    }
    /**
     * Every text holder ever created is kept here so that releaseCaches can release its web view.
     */
    private val textHolders = ArrayList<WebContentViewHolder>()
    /**
     * Per-item state lives here rather than in the holders, so it survives recycling. For example,
     * game 42 at position 4 always gets back the object stored under "42_4".
     */
    private val itemStates = HashMap<String, TopicItemStateBean>()

    override fun getSize(): Int = topicContentData.size

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context

        // The big-game cast is unchecked, but type 6 is only returned when the data is a
        // ContentListDataBean with the big-game type.
        when (holder) {
            is TopicBigGameVideoHolder -> {
                ((topicContentData[position] as ContentListBean).data as ContentListDataBean).apply {
                    bindItemState(this, holder.bindingAdapterPosition)
                    // This is null when the game's coverType is 0, because then there is no video
                    // URL.
                    holder.setPlayerView(obtainPlayerView(context, position))
                    holder.bind(this)
                }
            }

            is TopicSmallGameViewHolder -> {
                // Type 5 also covers game items whose data is not a ContentListDataBean, and those
                // are left unbound.
                val bean = (topicContentData[position] as ContentListBean).data as? ContentListDataBean ?: return

                bindItemState(bean, holder.bindingAdapterPosition)
                holder.bind(bean, topicId, gameTopic?.title)
            }

            is WebContentViewHolder -> {
                val bean = topicContentData[position] as ContentListBean
                holder.loadContent(bean, showBackground = true)
            }

            is PlayerViewHolder -> {
                // The player is null when the video data yields no url.
                holder.attachPlayer(obtainPlayerView(context, position))
            }

            is GameTopicViewHolder -> {
                val bean = topicContentData[position] as GameTopicBean
                holder.bind(bean)
            }

            is CommentViewHolder -> {
                val bean = topicContentData[position] as GameCommentResultBean
                holder.bind(bean)
            }

            else -> Unit
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Comment rows get their like state refreshed on every payload bind, before the base class
        // handles the call.
        when (holder) {
            is CommentViewHolder -> {
                val bean = topicContentData[position] as GameCommentResultBean
                holder.bindLikeState(bean)
            }
        }

        super.onBindViewHolder(holder, position, payloads)
    }

    // View types: 1 topic header, 2 comment, 3 text, 4 video, 5 small game, 6 big game, 7 comment header
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            3 -> {
                val binding = TextContentBinding.inflate(inflater, parent, false)
                val textHolder = WebContentViewHolder(binding)
                // The holder is remembered so that releaseCaches can reach its web view later.
                textHolders += textHolder
                textHolder
            }
            4 -> {
                val binding = VideoContentBinding.inflate(inflater, parent, false)
                PlayerViewHolder(binding)
            }
            1 -> {
                val binding = GameTopicBinding.inflate(inflater, parent, false)
                GameTopicViewHolder(binding)
            }
            5 -> {
                val binding = ItemSmallGameBinding.inflate(inflater, parent, false)
                TopicSmallGameViewHolder(binding, giftVoucherListener)
            }
            6 -> {
                val binding = BigGameBinding.inflate(inflater, parent, false)
                TopicBigGameVideoHolder(binding, giftVoucherListener, topicId, gameTopic?.title)
            }
            2 -> {
                val binding = CommentBinding.inflate(inflater, parent, false)
                CommentViewHolder(binding, topicId, commentListener)
            }

            7 -> {
                val binding = BlankItemBinding.inflate(inflater, parent, false)
                BlankViewHolder(binding)
            }
            else -> throw IllegalArgumentException("unknown view type: $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Positions past the end of the list take the base class's type.
        if (position !in topicContentData.indices) return super.getItemViewType(position)

        return when (val item = topicContentData[position]) {
            is TopicCommentHeaderBean -> 7
            is GameTopicBean -> 1
            is GameCommentResultBean -> 2
            is ContentListBean -> {
                when (item.type) {
                    "text" -> 3
                    "video" -> 4
                    "game" -> {
                        val data = item.data
                        // A "game" item whose data has gameType 1 gets type 6. Any other gameType,
                        // or data of another class, gets type 5.
                        if (data is ContentListDataBean && data.gameType == GAME_IS_BIG_GAME) {
                            6
                        } else {
                            5
                        }
                    }
                    else -> super.getItemViewType(position)
                }
            }
            else -> super.getItemViewType(position)
        }
    }

    private fun bindItemState(bean: ContentListDataBean, position: Int) {
        // A game with id 42 bound at position 4 uses the key "42_4", so the same game at two
        // positions has two separate states.
        val key = "${bean.gameId}_$position"
        val state = itemStates.getOrPut(key) { TopicItemStateBean() }
        bean.itemState = state
    }

    private fun itemKey(position: Int): String {
        val bean = topicContentData[position]
        return when {
            // For a game with id 42 at position 3, the key is "item_big_game_42_3".
            isBigGameItem(position) -> "item_big_game_${((bean as ContentListBean).data as ContentListDataBean).gameId}_$position"
            bean is ContentListBean && bean.type == "video" -> "item_video_$position"
            else -> "unknown_$position"
        }
    }

    fun releaseCaches() {
        textHolders.forEach {
            it.releaseWebView()
        }
        videoViewCache.releaseAll()
    }

    /**
     * Shows the cover as the thumbnail, starts preparing the video and registers the new player
     * with PlayerManager.
     */
    private fun createPlayerView(context: Context, videoPath: String, coverImage: String): DkPlayerView {
        return DkPlayerView(context).apply {
            setThumbView(coverImage)
            startPrepare(videoPath, false)
            PlayerManager.instance.addActivePlayer(this)
        }
    }

    private fun obtainPlayerView(context: Context, position: Int): DkPlayerView? {
        var videoUrl: String? = null
        var videoCover: String? = null
        val bean = topicContentData[position]
        when {
            isBigGameItem(position) -> {
                ((bean as ContentListBean).data as ContentListDataBean).apply {
                    // A coverType of 0 leaves videoUrl null, so no player is returned for that
                    // game.
                    if (coverType != 0) {
                        videoUrl = videoPath
                        videoCover = coverImage
                    }
                }
            }
            bean is ContentListBean && bean.type == "video" -> {
                // bean.data is turned into JSON and read back as a TopicVideoBean. A null result
                // leaves both url and cover null.
                val videoItem = GsonUtils.fromJson2(GsonUtils.toJson2(bean.data), TopicVideoBean::class.java)
                videoUrl = videoItem?.url
                videoCover = videoItem?.cover
            }
            else -> Unit
        }

        videoUrl?.let { path ->
            val videoPlayer = videoViewCache[position] ?: createPlayerView(context, path, videoCover .orEmpty()).also {
                videoViewCache.put(position, it)
            }

            (videoPlayer.parent as? ViewGroup)?.removeView(videoPlayer)
            return videoPlayer
        } ?: return null
    }

    private fun isBigGameItem(position: Int): Boolean {
        val bean = topicContentData[position]
        // These type checks are what make the unchecked casts in bindItem, itemKey and
        // obtainPlayerView hold.
        return bean is ContentListBean && bean.type == "game" && bean.data is ContentListDataBean && (bean.data as ContentListDataBean).gameType == GAME_IS_BIG_GAME
    }

    companion object {
        private const val GAME_IS_BIG_GAME = 1
    }

    fun setTopic(topicId: String?, gameTopic: GameTopicBean) {
        this.topicId = topicId ?: "-1"
        this.gameTopic = gameTopic
    }

}
