/*
 * Binds one game comment row: the praise state, the text with a five-line collapse, up to two
 * reply previews, an image grid or an attached video player, and a click handler for the row's
 * actions. bindComment fills the views and routes numbered actions to CommentActionListener, the
 * GGSMD count calls, MessageReplayActivity or ReportDialog. setVideoView is called separately to
 * attach a player, and pause stops it through the Pausable contract. The expanded state is written
 * back into the bean, so a recycled holder shows the same state when rebound.
 */
package com.dalsalor.zero.main.game.adapter.viewholder

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.voucher.callback.ItemActionListener
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.bean.details.GameCommentResultBean
import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import com.dalsalor.zero.dialog.ReportDialog
import com.dalsalor.zero.main.game.activity.MessageReplayActivity
import com.dalsalor.zero.main.game.adapter.ImageListAdapter
import com.dalsalor.zero.utils.DisplayUtils
import com.dalsalor.zero.utils.StringUtils
import com.dalsalor.zero.utils.TextLayoutUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.CommentItemBinding
import app.layout.ext.ResourceUtils
import app.layout.ext.dpToPx
import video.Pausable
import org.simple.eventbus.EventBus
import ui.click.OfficialBadgeSpan

/**
 * 游戏评论的ViewHolder
 */
class GameCommentViewHolder(
    val binding: CommentItemBinding,
    val gameId: Int,
    var pageSource: String?,
    val listener: CommentActionListener,
    val enableSelection: Boolean = true,
) : RecyclerView.ViewHolder(binding.root), Pausable {

    /**
     * Callbacks for the two actions the holder does not handle itself; both receive the comment
     * id, not the adapter position.
     */
    interface CommentActionListener {
        fun onItemAgree(commentId: Int)

        fun onItemDelete(commentId: Int)
    }

    private val replyLimit = 83
    /**
     * Width the content is measured at to decide whether it exceeds five lines: the screen width
     * minus 83dp.
     */
    private val contentWidth = DisplayUtils.getScreenWidth(BTApp.getContext()) - dpToPx(replyLimit)

    /**
     * Pauses each DkPlayerView among flContainer's children; other child types are skipped.
     */
    override fun pause() {
        val childCount = binding.flContainer.childCount
        for (i in 0..childCount) {
            when (val childView = binding.flContainer.getChildAt(i)) {
                is DkPlayerView -> {
                    childView.pause()
                }
            }
        }
    }

    fun bindComment(item: GameCommentResultBean) {
        binding.bean = item
        // A comment liked by the user gets the filled icon and an app_text count; otherwise it
        // gets the plain icon and color_8a8a8f.
        val (drawableRes, color) = if (item.isLikeSelf) {
            R.drawable.ic_agree_choice to ResourceUtils.getColor(R.color.app_text)
        } else {
            R.drawable.ic_agree to ResourceUtils.getColor(R.color.color_8a8a8f)
        }
        binding.ivPraise.setImageResource(drawableRes)
        binding.tvPraiseNum.setTextColor(color)
        // 设置发表评论的内容
        binding.tvContent.text =
            if (StringUtils.isNotEmpty(item.replyNickname)) {
                // When the comment answers someone, the format string combines that nickname with
                // the content.
                ResourceUtils.getString(
                    R.string.replay_other_content,
                    item.replyNickname, item.content
                )
            } else {
                item.content
            }
        // Uses the bean's flag, so an already expanded comment stays expanded after recycling.
        bindContentExpand(item.showAllContent)
        // 判断回复的条数
        binding.isReplyAll = item.replyNum.toInt() > 2
        binding.replyHint.text = ResourceUtils.getString(R.string.reply_total_count, item.replyNum)
        // 评论有几条就显示，默认只设置两条
        val reply = item.dataList
        // Only the first two replies are bound; entries from index 2 on are ignored.
        for ((index, value) in reply.withIndex()) {
            when (index) {
                0 -> bindReply(value, binding.tvReplay1)
                1 -> bindReply(value, binding.tvReplay2)
            }
        }

        // 设置发表评论的视频
        if (item.fileType != 2) {
            if (binding.flContainer.childCount > 0) {
                binding.flContainer.removeAllViews()
            }
            binding.flContainer.visibility = View.GONE
        }
        // 设置评论的图片
        if (item.fileType != 1) {
            // The grid is hidden for any type but 1; bindImages then shows it only for type 1 with
            // a non-empty img.
            binding.rvImage.visibility = View.GONE
        }
        bindImages(item)
        // A long press arms the pop-up menu flag, but only when the holder was built with
        // enableSelection.
        binding.contentTv.setOnLongClickListener {
            binding.canShowPopMenu = enableSelection
            true
        }
        binding.listener = object : ItemActionListener {
            override fun onAction(action: Int) {
                // 判断是否在选择弹出的getPopUpWindow
                if (binding.canShowPopMenu == true && action != 0) {
                    binding.canShowPopMenu = false
                    return
                }
                // The codes are 3 agree, 0 delete, 2 start MessageReplayActivity, 6 report and 1
                // expand; any other code only posts the close event.
                when (action) {
                    3 -> listener.onItemAgree(item.id)
                    0 -> {
                        // GGSMD calls that take a non-null pageSource are skipped when it is null.
                        pageSource?.let { GGSMD.detailsDeleteReplyButtonClickCount(gameId.toString(), it) }
                        listener.onItemDelete(item.id)
                    }
                    2 -> {
                        pageSource?.let {
                            GGSMD.detailingCommendButtonClickCount(gameId.toString(), it, "3")
                            GGSMD.detailsCommentDetailPageViewCount(gameId.toString(), it)
                        }
                        MessageReplayActivity.start(itemView.context, item.id, pageSource, 1, gameId.toString())
                        GGSMD.detailspageCommenttabCommentClickCount(gameId, pageSource)
                    }
                    6 -> ReportDialog.create(binding.root.context, item.memberid, item.id.toString()).show()
                    1 -> {
                        // The flag is stored on the bean so that later binds keep the full text.
                        item.showAllContent = true
                        bindContentExpand(true)
                        pageSource?.let { GGSMD.detailingCommendMoreButtonClickCount(gameId.toString(), it, "3") }
                        GGSMD.detailspageCommenttabCommentMoreClickCount(gameId, pageSource)
                    }
                }
                // Posted with an empty payload and the close_game_select_type tag after every
                // action that got past the menu check.
                EventBus.getDefault().post("", "close_game_select_type")
            }
        }
    }

    /**
     * img holds comma-separated entries: "a.jpg,b.jpg" gives two cells in a three-column grid.
     * Nested scrolling is turned off, and nothing changes unless fileType is 1.
     */
    private fun bindImages(bean: GameCommentResultBean) {
        val fileType = bean.fileType
        if (fileType == 1) {
            if (bean.img.isNotEmpty()) {
                val list = arrayListOf<String>()
                list.addAll(bean.img.split(","))
                binding.rvImage.visibility = View.VISIBLE
                binding.rvImage.isNestedScrollingEnabled = false
                binding.rvImage.layoutManager = GridLayoutManager(itemView.context, 3)
                binding.rvImage.adapter = ImageListAdapter(list)
            } else {
                binding.rvImage.visibility = View.GONE
            }
        }
    }

    /**
     * 设置视频内容
     * @param videoView 视频内容
     */
    fun setVideoView(videoView: DkPlayerView?) {
        // The image grid is always hidden, and a null player leaves the container untouched. Any
        // earlier child is removed first, so the container holds at most one player.
        binding.rvImage.visibility = View.GONE
        videoView?.also {
            binding.flContainer.visibility = View.VISIBLE
            if (binding.flContainer.childCount > 0) {
                binding.flContainer.removeAllViews()
            }
            binding.flContainer.addView(videoView)
        }
    }

    /**
     * 设置评论内容
     */
    private fun bindReply(bean: GameCommentResultBean, view: TextView) {
        // Builds "nickname[ ][reply@target]:content" and colors the nickname, the @target and the
        // colon with app_text. For example, an official "Ann" with content "hi" gives "Ann :hi",
        // with officialIndex 3, the colon at 4 and the name colored over 0–3.
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(bean.nickname)
        val officialIndex = if (bean.isOfficial) {
            val index = spannableStringBuilder.length
            spannableStringBuilder.append(" ")
            index
        } else -1
        // Both stay -1 when there is no reply target, so the second span is skipped.
        var replayUserIndex = -1
        var replyNickNameEnd = -1
        if (StringUtils.isNotEmpty(bean.replyNickname)) {
            spannableStringBuilder.append(itemView.context.getString(R.string.reply))
            replayUserIndex = spannableStringBuilder.length
            spannableStringBuilder.append("@" + bean.replyNickname)
            replyNickNameEnd = spannableStringBuilder.length
        }
        val mainContentStart = spannableStringBuilder.length
        spannableStringBuilder.append(":")
        spannableStringBuilder.append(bean.content)
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ResourceUtils.getColor(R.color.app_text)),
            0,
            bean.nickname.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        if (replayUserIndex > 0)
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(ResourceUtils.getColor(R.color.app_text)),
                replayUserIndex,
                replyNickNameEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ResourceUtils.getColor(R.color.app_text)),
            mainContentStart,
            mainContentStart + 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        // The badge span covers the single space after the nickname. An empty nickname gives index
        // 0, so no badge is drawn. Bounds come from the drawable's minimum size, because a
        // drawable with unset bounds draws at zero size.
        if (officialIndex > 0) {
            val drawable = ResourceUtils.getDrawable(R.drawable.ic_official_comment)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                spannableStringBuilder.setSpan(
                    OfficialBadgeSpan(drawable),
                    officialIndex,
                    officialIndex + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
        view.text = spannableStringBuilder
    }

    // 处理内容展开
    private fun bindContentExpand(maxLine: Boolean) {
        if (maxLine) {
            binding.tvContent.maxLines = Int.MAX_VALUE
            binding.clMore.visibility = View.GONE
            binding.viewHint.visibility = View.GONE
        } else {
            val canExpand = TextLayoutUtils.getLineCount2(
                binding.tvContent,
                binding.tvContent.text.toString(), contentWidth
            ) > 5
            binding.tvContent.maxLines = if (canExpand) 5 else Int.MAX_VALUE
            binding.clMore.visibility = if (canExpand) View.VISIBLE else View.GONE
            binding.viewHint.visibility = if (canExpand) View.VISIBLE else View.GONE

        }
    }
}
