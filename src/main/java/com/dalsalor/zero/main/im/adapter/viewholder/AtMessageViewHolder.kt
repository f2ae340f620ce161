/*
 * Shows a chat message that carries @-mentions inside the right-side chat bubble, with the mention
 * text highlighted and emoji codes turned into images. The item layout is added to the bubble
 * container in inflateContent, and bindMessage and updateStyle then write into it.
 */
package com.dalsalor.zero.main.im.adapter.viewholder

import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dalsalor.zero.bean.im.ATAttachment
import com.dalsalor.zero.main.im.helper.AtManager
import com.dalsalor.zero.main.im.helper.EmojiHelper
import com.dalsalor.zero.utils.StringUtils
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.dalsalor.zerohly.databinding.ChatImageItemBinding
import com.dalsalor.zerohly.databinding.ItemAtMessageBinding
import app.layout.ext.MessageHelper
import app.layout.ext.dpToPx

class AtMessageViewHolder(
    binding: ChatImageItemBinding
) : BaseRightChatMessageViewHolder(binding) {

    /**
     * Lateinit, so bindMessage and updateStyle throw if they run before inflateContent has set it.
     */
    lateinit var itemBinding: ItemAtMessageBinding

    override fun inflateContent(context: Context, container: LinearLayout) {
        itemBinding = ItemAtMessageBinding.inflate(LayoutInflater.from(context))
        container.addView(itemBinding.root)
    }

    override fun bindMessage(message: IMMessage) {
        super.bindMessage(message)
        val attachment = message.attachment
        // Uses the attachment's own text only when the attachment is an ATAttachment and that text
        // is non-empty; otherwise it falls back to the message's plain text.
        val msg = if(attachment is ATAttachment && StringUtils.isNotEmpty(attachment.msg)) attachment.msg
        else MessageHelper.getMessageText(message)
        // Only an ATAttachment gets mention highlighting. Any other attachment shows the plain
        // message text without spans.
        val spannable = if(attachment is ATAttachment) AtManager.buildHighlightedText(msg, attachment)
        else SpannableString(MessageHelper.getMessageText(message))
        // Emoji replacement runs last, on the already highlighted spannable.
        itemBinding.tvContent.text = EmojiHelper.replaceEmojiText(itemView.context, spannable)
    }

    override fun updateStyle(noPadding: Boolean, textColor: Int, contentLeftPadding: Int) {
        super.updateStyle(noPadding, textColor, contentLeftPadding)
        // Pads all four sides by 10dp, or by 0 when noPadding is set.
        val padding = if(noPadding) 0 else dpToPx(10)
        itemBinding.flContent.setPadding(padding, padding, padding, padding)
        itemBinding.tvContent.setTextColor(textColor)
    }

    override fun showsBubble() = true
}
