/*
 * Shows a text or team notification message in a custom chat item. It prefers a formatted
 * notification spannable and falls back to plain display text.
 */
package com.dalsalor.zero.main.im.adapter.viewholder

import android.widget.TextView
import com.dalsalor.zero.main.im.helper.TeamNoticeFormatter
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.dalsalor.zerohly.databinding.ChatCustomItemBinding
import app.layout.ext.MessageHelper

class TextMessageViewHolder(
    binding: ChatCustomItemBinding
) : BaseBindingViewHolder<ChatCustomItemBinding, IMMessage>(binding) {

    override fun bindText(data: IMMessage) {
        // Passes in the view's current text color, so the notice spans are built against the color
        // the text already has.
        val noticeSpannable = TeamNoticeFormatter.buildNotificationSpannable(
            data,
            binding.tvContent.currentTextColor
        )
        // A null result means no notification spannable was built for this message, so the plain
        // display text is used instead.
        if (noticeSpannable != null) {
            binding.tvContent.setText(noticeSpannable, TextView.BufferType.SPANNABLE)
        } else {
            binding.tvContent.text = MessageHelper.getDisplayText(data)
        }
    }
}
