/*
 * Binds one comment row: like state, up to two reply previews, the content text with an expand
 * flag, and a long-press menu. Taps inside the layout arrive as integer codes on a single
 * ItemActionListener. Like and delete are forwarded to the owner's CommentActionListener with the
 * comment id. Reply and report are handled here by opening MessageReplayActivity or a
 * ReportDialog. If the menu is open, a tap on anything but delete only closes it. bindLikeState
 * repeats just the like styling from bind, so the icon and color can be refreshed without a full
 * rebind.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ResourceUtils
import app.voucher.callback.ItemActionListener
import com.dalsalor.zero.bean.details.GameCommentResultBean
import com.dalsalor.zero.dialog.ReportDialog
import com.dalsalor.zero.main.game.activity.MessageReplayActivity
import com.dalsalor.zero.utils.StringUtils
import com.dalsalor.zerohly.R
import ui.click.OfficialBadgeSpan
import com.dalsalor.zerohly.databinding.CommentBinding

class CommentViewHolder(
    private val mBinding: CommentBinding,
    private val replyTarget: String?,
    private val listener: CommentActionListener,
    ) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind(commentData: GameCommentResultBean) {
        mBinding.commentData = commentData
        val (drawableRes, color) = if (commentData.isLikeSelf)
            R.drawable.ic_agree_choice to ResourceUtils.getColor(R.color.app_text)
        else
            R.drawable.ic_agree to ResourceUtils.getColor(R.color.color_8a8a8f)
        mBinding.tvAgree.setTextColor(color)
        mBinding.ivAgree.setImageResource(drawableRes)

        // The "more replies" entry shows only when replyNum exceeds the two previews: 3 replies
        // show it, 2 do not.
        mBinding.showMoreReply = commentData.replyNum.toInt() > 2
        mBinding.tvReplyTotal.text =
            ResourceUtils.getString(R.string.reply_total_count, commentData.replyNum)
        // Only the first two replies are written, into the two fixed TextViews. Later entries are
        // looped over but ignored. With fewer than two replies, the unused TextView is not written
        // here.
        for (index in 0..commentData.dataList.lastIndex) {
            val bean = commentData.dataList[index]
            if (index == 0) {
                setReplyText(bean, mBinding.tvReplay1)
            } else if (index == 1) {
                setReplyText(bean, mBinding.tvReplay2)
            }
        }

        mBinding.tvContent.text = commentData.content
        // lineCount is only meaningful after the TextView has laid out the new text, so the expand
        // check is posted to run after that.
        mBinding.tvContent.post { updateExpandState() }
        mBinding.showMenu = false

        // Returning true consumes the long press, so it does not also count as a click.
        mBinding.layoutComment.setOnLongClickListener {
            mBinding.showMenu = true
            true
        }

        mBinding.listener = (object: ItemActionListener {
            override fun onAction(type: Int) {
                // While the menu is shown, any code other than 0 just hides the menu and stops.
                // Delete still goes through, and it leaves showMenu set.
                if (mBinding.showMenu == true && type != 0) {
                    mBinding.showMenu = false
                    return
                }
                // 0 删除，1 隐藏展开，2 回复，3 点赞，6 举报
                when (type) {
                    3 -> {
                        listener.onItemAgree(commentData.id)
                    }

                    2 -> {
                        // Code 2 does nothing when this holder was created with a null
                        // replyTarget.
                        replyTarget?.let {
                            MessageReplayActivity.jump(
                                mBinding.root.context,
                                commentData.id,
                                0,
                                it
                            )
                        }
                    }

                    0 -> {
                        listener.onItemDelete(commentData.id)
                    }

                    6 -> {
                        ReportDialog.create(
                            mBinding.root.context,
                            commentData.memberid,
                            commentData.id.toString()
                        ).show()
                    }

                    // Code 1 clears showExpand. Only the posted updateExpandState of a later bind
                    // turns it on again.
                    1 -> {
                        mBinding.showExpand = false
                    }
                }
            }
        })
    }

    private fun setReplyText(bean: GameCommentResultBean, targetTv: TextView) {
        val spannableString = SpannableStringBuilder()
        spannableString.append(bean.nickname)
        var officialRangeStart = -1
        if (bean.isOfficial) {
            // The badge slot begins right after the nickname. The later check for a value above 0
            // means an empty nickname gets no badge.
            officialRangeStart = spannableString.length
            spannableString.append(" ")
        }
        var replayRangeStart = -1
        var replayRangeEnd = -1
        if (StringUtils.isNotEmpty(bean.replyNickname)) {
            spannableString.append(itemView.context.getString(R.string.reply))
            // The colored range starts after the localized reply word, so only "@name" is
            // highlighted.
            replayRangeStart = spannableString.length
            spannableString.append("@" + bean.replyNickname)
            replayRangeEnd = spannableString.length
        }

        // The colored range covers only the colon, from contentSpanStart to contentSpanStart + 1.
        // The reply content keeps the TextView's default color.
        val contentSpanStart = spannableString.length
        spannableString.append(":")
        spannableString.append(bean.content)

        spannableString.setSpan(
            ForegroundColorSpan(ResourceUtils.getColor(R.color.app_text)),
            0,
            bean.nickname.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        if (replayRangeStart > 0) {
            spannableString.setSpan(
                ForegroundColorSpan(ResourceUtils.getColor(R.color.app_text)),
                replayRangeStart,
                replayRangeEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        spannableString.setSpan(
            ForegroundColorSpan(ResourceUtils.getColor(R.color.app_text)),
            contentSpanStart,
            contentSpanStart + 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        if (officialRangeStart > 0) {
            val drawable = ResourceUtils.getDrawable(R.drawable.ic_official_comment)
            if (drawable != null) {
                // Gives the badge drawable its minimum width and height as bounds before it is
                // placed over the single space.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                spannableString.setSpan(
                    OfficialBadgeSpan(drawable),
                    officialRangeStart,
                    officialRangeStart + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }

        targetTv.text = spannableString
    }

    /**
     * More than five lines turns on the expand control: 6 lines show it, 5 do not.
     */
    private fun updateExpandState() {
        val lineCount = mBinding.tvContent.lineCount
        mBinding.showExpand = lineCount > 5
    }

    fun bindLikeState(commentData: GameCommentResultBean) {
        val (drawableRes, color) = if (commentData.isLikeSelf)
            R.drawable.ic_agree_choice to ResourceUtils.getColor(R.color.app_text)
        else
            R.drawable.ic_agree to ResourceUtils.getColor(R.color.color_8a8a8f)
        mBinding.tvAgree.setTextColor(color)
        mBinding.ivAgree.setImageResource(drawableRes)
    }


    /**
     * Implemented by the row's owner. It receives the comment id for delete (code 0) and like
     * (code 3).
     */
    interface CommentActionListener {
        fun onItemDelete(commentId: Int)
        fun onItemAgree(commentId: Int)
    }
}
