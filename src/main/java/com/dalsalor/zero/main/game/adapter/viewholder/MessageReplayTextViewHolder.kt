/*
 * Binds a text-only reply row: its content, praise state, a long-press pop-up menu and click
 * actions. Actions are reported to ReplyAdapter.ReplyClickListener with adapterPosition read at
 * click time. Every action, known or not, then closes the menu through the bound canShowPopMenu
 * flag.
 */
package com.dalsalor.zero.main.game.adapter.viewholder

import android.text.Html
import androidx.recyclerview.widget.RecyclerView
import app.voucher.callback.ItemActionListener
import com.dalsalor.zero.bean.messagereplay.MessageReplayBean
import com.dalsalor.zero.main.game.adapter.ReplyAdapter
import com.dalsalor.zero.utils.StringUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ReplyMoreBinding
import app.layout.ext.ResourceUtils

class MessageReplayTextViewHolder(
    private val binding: ReplyMoreBinding,
    private val clickCallback: ReplyAdapter.ReplyClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: MessageReplayBean) {
        binding.item = item
        if (StringUtils.isNotEmpty(item.replyNickname)) {
            // The formatted string is parsed as HTML, so its markup is rendered.
            binding.replyTv.text = Html.fromHtml(
                ResourceUtils.getString(
                    R.string.replay_other_content,
                    item.replyNickname,
                    item.content
                )
            )
        } else {
            binding.replyTv.text = item.content
        }
        // 设置是否点赞
        val (drawableRes, color) = if (item.praiseSelf()) R.drawable.ic_agree_choice to ResourceUtils.getColor(R.color.app_text) else R.drawable.ic_agree to ResourceUtils.getColor(R.color.color_8a8a8f)

        binding.ivAgree.setImageResource(drawableRes)
        binding.tvAgreeCount.setTextColor(color)

        binding.listener = object : ItemActionListener {
            override fun onAction(action: Int) {
                when (action) {
                    // The codes are 0 delete, 3 report, 5 like and 6 reply.
                    0 -> clickCallback.onDeleteClick(adapterPosition)
                    3 -> clickCallback.onReportClick(adapterPosition)
                    5 -> clickCallback.onLikeClick(adapterPosition)
                    6 -> clickCallback.onReplyClick(adapterPosition)
                }
                binding.canShowPopMenu = false
            }
        }
        // A long press on the content opens the pop-up menu. Returning true consumes the press, so
        // no click follows it.
        binding.clContent.setOnLongClickListener {
            binding.canShowPopMenu = true
            true
        }
    }
}
