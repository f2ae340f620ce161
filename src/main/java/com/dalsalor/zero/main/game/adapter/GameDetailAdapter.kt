/*
 * Turns one game's data into a flat, typed list of sections: preview, game info, titled comments
 * with an optional "more" footer, related articles, related games and a trailing header. It then
 * maps each entry to a view holder. Every setter replaces its source data and calls rebuildItems,
 * which rebuilds the whole list and refreshes everything. Images, articles and games are shown by
 * child adapters that share this adapter's backing lists, so binding those sections only refills
 * or refreshes the child adapter. Video players for the preview and for comments are registered
 * with PlayerManager.
 */
package com.dalsalor.zero.main.game.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ResourceUtils
import app.topic.callback.RelaSubjectListener
import com.dalsalor.zero.bean.details.GameCommentResultBean
import com.dalsalor.zero.bean.details.GameInfoResult
import com.dalsalor.zero.bean.details.GameRelateResult
import com.dalsalor.zero.bean.details.RelaSubjectBean
import com.dalsalor.zero.bean.details.TopicLikeBean
import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import com.dalsalor.zero.main.game.adapter.viewholder.ArticleListViewHolder
import com.dalsalor.zero.main.game.adapter.viewholder.FooterViewHolder
import com.dalsalor.zero.main.game.adapter.viewholder.GameCommentViewHolder
import com.dalsalor.zero.main.game.adapter.viewholder.GameInfoViewHolder
import com.dalsalor.zero.main.game.adapter.viewholder.HeaderViewHolder
import com.dalsalor.zero.main.game.adapter.viewholder.PreviewViewHolder
import com.dalsalor.zero.main.game.adapter.viewholder.RecommendViewHolder
import com.dalsalor.zero.main.game.helper.PlayerManager
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ArticleListBinding
import com.dalsalor.zerohly.databinding.CommentItemBinding
import com.dalsalor.zerohly.databinding.CommentMoreBinding
import com.dalsalor.zerohly.databinding.GameInfoHeaderBinding
import com.dalsalor.zerohly.databinding.GameListBinding
import com.dalsalor.zerohly.databinding.ImageListBinding
import com.dalsalor.zerohly.databinding.SectionTitleBinding

class GameDetailAdapter(
    private var gameInfo: GameInfoResult?,
    private val commentStyle: Int,
    private val contentClickCallback: GameCommentViewHolder.CommentActionListener,
    private val listener: RelaSubjectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each entry pairs a view type with its payload. Comments carry their GameCommentResultBean
     * and titled headers carry a String. Every other section carries a placeholder Any and reads
     * its data from fields instead.
     */
    private val items = mutableListOf<Pair<Int, Any>>()
    /**
     * These lists are handed by reference to the child adapters below, so clearing and refilling
     * them here changes what those adapters show.
     */
    private val imageUrls = ArrayList<String>()
    private val relatedArticles = mutableListOf<RelaSubjectBean>()
    private val relatedGames = mutableListOf<GameRelateResult>()
    /**
     * Each child adapter is created once and passed to every matching view holder, so a rebind
     * only has to notify it.
     */
    private val imageAdapter = GameImageAdapter(imageUrls)
    private val articleAdapter = RelatedArticleAdapter(relatedArticles, listener)
    private val gameAdapter = RelatedGameAdapter(relatedGames)

    companion object {
        private const val TYPE_IMAGE = 1
        private const val TYPE_GAME_INFO = 2
        private const val TYPE_COMMENT = 3
        private const val TYPE_COMMENT_MORE = 4
        private const val TYPE_ARTICLE = 5
        private const val TYPE_GAME = 6
        private const val TYPE_TITLE = 7
    }

    /**
     * Only the preview player held by imageAdapter is released; players made in createVideoView
     * are only registered with PlayerManager.
     */
    fun releasePlayer() {
        imageAdapter.releaseVideo()
    }

    /**
     * Returns null when the comment has no video, so the holder gets no player. Otherwise a new
     * player is built on every bind, using the comment image as its thumbnail.
     */
    private fun createVideoView(context: Context, comment: GameCommentResultBean): DkPlayerView? {
        if (comment.video.isEmpty()) return null
        val playerView = DkPlayerView(context)
        playerView.setThumbView(comment.img)
        playerView.setUrl(comment.video, false)

        // Registered with the shared PlayerManager, like the preview player in
        // GameImageAdapter.
        PlayerManager.getInstance().addPlayer(playerView)

        return playerView
    }

    /**
     * Refills the same list instance that articleAdapter reads, then rebuilds every section.
     */
    fun setRelatedArticles(articleList: List<RelaSubjectBean>) {
        relatedArticles.clear()
        relatedArticles.addAll(articleList)
        rebuildItems()
    }

    fun updateLike(likeBean: TopicLikeBean) {
        // Finds the first comment row with the given id; nothing changes when that comment is not
        // in the list.
        val index = items.indexOfFirst { it.second is GameCommentResultBean && (it.second as GameCommentResultBean).id == likeBean.id }
        if (index >= 0) {
            val comment = items[index].second as GameCommentResultBean
            // Mutates the stored bean in place so rebinding that single row shows the new count
            // and like state without a rebuild.
            comment.likeNum = likeBean.likeNum
            comment.likeSelf = likeBean.type
            notifyItemChanged(index)
        }
    }

    /**
     * Replacing the game info can add or remove the preview, info and comment sections, so the
     * whole list is rebuilt.
     */
    fun setGameInfo(gameInfoResult: GameInfoResult) {
        this.gameInfo = gameInfoResult
        rebuildItems()
    }

    /**
     * Same in-place refill as the articles; RelatedGameAdapter shows at most six of these.
     */
    fun setRelatedGames(recommendList: List<GameRelateResult>) {
        relatedGames.clear()
        relatedGames.addAll(recommendList)
        rebuildItems()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].first
    }

    /**
     * Playback starts only under the conditions checked in GameImageAdapter.autoPlayVideo.
     */
    fun autoPlayVideo() {
        imageAdapter.autoPlayVideo()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun rebuildItems() {
        // Sections are added in a fixed order. For example, 2 images, 4 comments with commentNum
        // 10 and no related items give image, info, title, 4 comments, more and trailing title,
        // which is 9 entries.
        items.clear()

        // The preview needs non-null game info with a non-empty image list, so a game with only a
        // video gets no preview section.
        if (gameInfo?.imglist?.isNotEmpty() == true) {
            items.add(TYPE_IMAGE to Any())
        }

        if (gameInfo != null) {
            items.add(TYPE_GAME_INFO to Any())
        }

        val comments = gameInfo?.commentList.orEmpty()
        if (comments.isNotEmpty()) {
            items.add(TYPE_TITLE to ResourceUtils.getString(R.string.player_evaluation))
            comments.forEach {
                items.add(TYPE_COMMENT to it)
            }
            // gameInfo cannot be null here, because comments would otherwise be empty. The footer
            // depends on the total comment count, not on how many comments were delivered in
            // commentList.
            if (gameInfo!!.commentNum > 3) {
                items.add(TYPE_COMMENT_MORE to Any())
            }
        }

        if (relatedArticles.isNotEmpty()) {
            items.add(TYPE_TITLE to ResourceUtils.getString(R.string.related_articles))
            items.add(TYPE_ARTICLE to Any())
        }

        if (relatedGames.isNotEmpty()) {
            items.add(TYPE_TITLE to ResourceUtils.getString(R.string.related_games))
            items.add(TYPE_GAME to Any())
        }

        // Trailing section item without a title
        items.add(TYPE_TITLE to Any())

        // Any section may appear or vanish and shift every later position, hence a full refresh.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PreviewViewHolder -> {
                // Refills the list shared with imageAdapter and sets the video fields before
                // notifying, because imageAdapter's item count and view types read videoUrl.
                imageUrls.clear()
                imageUrls.addAll(gameInfo?.imglist.orEmpty())
                imageAdapter.setVideoUrl(gameInfo?.video)
                imageAdapter.setVideoPicture(gameInfo?.videoPicture)
                // A missing list type falls back to 0.
                imageAdapter.setImgListType(gameInfo?.imglistType ?: 0)
                imageAdapter.notifyDataSetChanged()
            }

            is GameInfoViewHolder -> {
                gameInfo?.let { holder.bind(it) }
            }

            is GameCommentViewHolder -> {
                val context = holder.binding.root.context
                val comment = items[position].second as GameCommentResultBean
                // pageSource and the video view are set before bindComment so that the bind can
                // use them.
                holder.pageSource = gameInfo?.gameName
                holder.setVideoView(createVideoView(context, comment))
                holder.bindComment(comment)
            }

            is ArticleListViewHolder -> {
                // articleAdapter already holds the current list, so a refresh is all this needs.
                articleAdapter.notifyDataSetChanged()
            }

            is RecommendViewHolder -> {
                gameAdapter.notifyDataSetChanged()
            }

            is HeaderViewHolder -> {
                // rebuildItems stores a String for titled sections and a placeholder otherwise;
                // the placeholder, as in the trailing entry, binds as an empty title.
                val title = items[position].second
                if (title is String) {
                    holder.bindHeader(title)
                } else {
                    holder.bindHeader("")
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // TYPE_TITLE and any unknown type fall through to the else branch and get a section
        // header.
        return when (viewType) {
            TYPE_IMAGE -> {
                val binding = ImageListBinding.inflate(inflater, parent, false)
                PreviewViewHolder(binding, imageAdapter)
            }

            TYPE_GAME_INFO -> {
                val binding = GameInfoHeaderBinding.inflate(inflater, parent, false)
                GameInfoViewHolder(binding)
            }

            TYPE_COMMENT -> {
                val binding = CommentItemBinding.inflate(inflater, parent, false)
                GameCommentViewHolder(binding, commentStyle, null, contentClickCallback, false)
            }

            TYPE_ARTICLE -> {
                val binding = ArticleListBinding.inflate(inflater, parent, false)
                ArticleListViewHolder(binding, articleAdapter)
            }

            TYPE_GAME -> {
                val binding = GameListBinding.inflate(inflater, parent, false)
                RecommendViewHolder(binding, gameAdapter)
            }

            TYPE_COMMENT_MORE -> {
                val binding = CommentMoreBinding.inflate(inflater, parent, false)
                FooterViewHolder(binding, listener)
            }

            else -> {
                val binding = SectionTitleBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
        }
    }
}
