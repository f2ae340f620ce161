/*
 * Binds one game card in a home card list. The media area shows either a shared DkPlayerView
 * placed in videoContainer or a cover image loaded with Glide. Below it go the game's name,
 * discount, tags, open-server text, icon, badge and score. videoContainer keeps a permanent child
 * at index 0 and uses index 1 as the slot for the player, and both bindData and pause rely on that
 * layout. Clicks go through CardClickListener, which opens the game detail screen and records a
 * click statistic.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.GameTextBinder
import app.layout.ext.ResourceUtils
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.home.model.CardGameListBean
import com.dalsalor.zero.main.home.model.RecommendResultBean
import com.dalsalor.zero.utils.BigDecimalUtils
import com.dalsalor.zero.utils.ListUtils
import com.dalsalor.zero.utils.StringUtils
import com.dalsalor.zerohly.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import video.Pausable
import ui.click.DebouncedClickListener
import com.dalsalor.zerohly.databinding.CardItemBinding
import databinding.TagListRenderer

class CardGameViewHolder2(topItemBinding: CardItemBinding) : RecyclerView.ViewHolder(topItemBinding.root), Pausable {

    val binding = topItemBinding

    override fun pause() {
        // Scans only when something beyond the permanent first child is present, that is, after
        // bindData has added a player.
        if (binding.videoContainer.childCount > 1) {
            for (i in 0 until binding.videoContainer.childCount) {
                val view = binding.videoContainer.getChildAt(i)
                if (view is DkPlayerView)
                    view.pause()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindData(
        data: RecommendResultBean,
        gameData: CardGameListBean,
        thumbPath: String?,
        cardOptions: RequestOptions,
        options: RequestOptions,
        dkPlayerView: DkPlayerView?
    ) {
        // A non-empty videoPath selects the video branch; a null or empty path falls back to the
        // cover image.
        if (!TextUtils.isEmpty(data.videoPath)) {
            binding.coverImage.visibility = View.GONE
            // Clears the slot at index 1 first so a recycled holder never ends up with two
            // players; the new player is then appended into that slot. dkPlayerView must not
            // already be attached to another parent, because addView rejects such a view.
            if (binding.videoContainer.childCount>1){
                binding.videoContainer.removeViewAt(1)
            }
            binding.videoContainer.addView(dkPlayerView)
            // A null thumbPath becomes an empty string.
            dkPlayerView?.setThumbView(thumbPath ?: "")
            dkPlayerView?.setVideoPath(data.videoPath, false)
        } else {
            binding.coverImage.visibility = View.VISIBLE
            // Removes any player left by an earlier video bind so it does not stay beside the
            // cover image.
            if (binding.videoContainer.childCount>1){
                binding.videoContainer.removeViewAt(1)
            }
            Glide.with(itemView.context)
                .load(thumbPath)
                .apply(cardOptions)
                .placeholder(R.drawable.ic_loading_placeholder)
                .error(R.drawable.ic_loading_placeholder)
                .into(binding.coverImage)
        }
        GameTextBinder.setGameName(binding.tvName, gameData.gameName, gameData.isBT)
        GameTextBinder.setDiscount(binding.tvDiscount, gameData.discountFirst, gameData.isBT)

        if (ListUtils.isNotNullOrEmpty(gameData.tagList)) {
            GameTextBinder.setTagList(binding.tvTag1, gameData.tagList)
        } else {
            // Cleared so that tags from the previous item bound to this recycled row do not
            // remain.
            binding.tvTag1.text = ""
        }
        binding.tvNewServer.text = gameData.openServerTimeStr
        // An empty icon URL loads the default drawable, using the same options as a real icon.
        if (StringUtils.isEmpty(gameData.gameIcon)) {
            Glide.with(itemView.context)
                .load(R.drawable.classify_list_default)
                .apply(options)
                .into(binding.serverIcon)
        } else {
            Glide.with(itemView.context)
                .load(gameData.gameIcon)
                .placeholder(R.drawable.ic_loading)
                .apply(options)
                .into(binding.serverIcon)
        }

        // Rendered tag chips and the short description are mutually exclusive: chips are shown
        // when gameTagList has entries, otherwise the description is shown.
        if (ListUtils.isNotNullOrEmpty(gameData.gameTagList)) {
            binding.tagLayout.visibility = View.VISIBLE
            binding.tvIntro.visibility = View.GONE
            TagListRenderer.renderTags(binding.tagLayout, gameData.gameTagList)
        } else {
            binding.tagLayout.visibility = View.GONE
            binding.tvIntro.visibility = View.VISIBLE
            binding.tvIntro.text = gameData.shortdesc
        }

        // Only the value 1 shows the new-server badge; any other value hides it.
        if (gameData.openServerFirst == 1) {
            binding.newServerIcon.visibility = View.VISIBLE
        } else {
            binding.newServerIcon.visibility = View.GONE
        }

        // A score of zero or less hides the score view; a positive score is shown with one decimal
        // through the fraction string.
        if (gameData.score > 0f) {
            binding.tvScore.text = ResourceUtils.getString(R.string.fraction, BigDecimalUtils.formatOneDecimal(gameData.score.toDouble()))
            binding.tvScore.visibility = View.VISIBLE
        } else {
            binding.tvScore.visibility = View.GONE
        }


        // A new listener is created on every bind, capturing the current beans so that a recycled
        // row opens the right game.
        itemView.setOnClickListener(CardClickListener(gameData, data))
    }



    /**
     * Debounced click handler; onSafeClick opens the detail screen by gameId, then reports the
     * click with the list's keyId and title, the constant 1, and the game's id and name.
     */
    class CardClickListener(
        private val gameData: CardGameListBean,
        private val data: RecommendResultBean
    ) : DebouncedClickListener() {
        override fun onSafeClick(view: View?) {
            GameInfoActivity.start(view!!.context, gameData.gameId)
            GGSMD.homeCardListMultiGamesCardClickCount(
                data.keyId,
                data.title,
                1,
                gameData.gameId,
                gameData.gameName
            )
        }
    }
}
