/*
 * Binds chat message rows. Two abstract holders give the right (own message) and left (other
 * member) frames. Each concrete left holder inflates its own content layout into the frame's
 * content container while it is being constructed, then fills it in bindMessage. bindSender is
 * shared by both frames: it loads the avatar from the IM user profile, asks BubbleHelper for the
 * sender's bubble, and calls back into the holder's updateStyle so subclasses can recolour their
 * text. Text rows go through bindText, which prefers an @ attachment's own text, highlights
 * mentions and then replaces emoji.
 */
package com.dalsalor.zero.main.im.adapter.viewholder

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.MessageHelper
import com.bumptech.glide.Glide
import com.dalsalor.zero.bean.im.ATAttachment
import com.dalsalor.zero.main.im.activity.GroupChatImageActivity
import com.dalsalor.zero.main.im.helper.AtManager
import com.dalsalor.zero.main.im.helper.BubbleHelper
import com.dalsalor.zero.main.im.helper.EmojiHelper
import com.dalsalor.zero.main.im.helper.IMManager
import com.dalsalor.zero.main.im.helper.ImChatHelper
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ChatImageItemBinding
import com.dalsalor.zerohly.databinding.ChatTextItemBinding
import com.dalsalor.zerohly.databinding.ItemAtMessageBinding
import com.dalsalor.zerohly.databinding.ItemImageMessageBinding
import com.dalsalor.zerohly.databinding.ItemRedPacketStatusBinding
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage
import v4.AvatarLoader

/** The row of a message the user sent (right side): its content goes into binding.content. */
abstract class BaseRightChatMessageViewHolder(val binding: ChatImageItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Runs inside the superclass constructor, so a subclass's inflateContent assigns its lateinit
     * field before the subclass's own initializers run; that field must therefore have no
     * initializer that would reset it.
     */
    init {
        inflateContent(binding.root.context, binding.content)
    }

    abstract fun inflateContent(context: Context, container: LinearLayout)

    open fun bindMessage(message: IMMessage) {
        // The show flag comes from showsBubble(), which is false here, so the right frame hands
        // true to BubbleHelper only if a subclass overrides it.
        bindSender(itemView.context, message, binding.avatar, binding.content, showsBubble(), ::updateStyle)
    }

    /** Styles the content: no padding when a bubble image frames it, the text colour of the bubble. */
    open fun updateStyle(noPadding: Boolean, textColor: Int, contentLeftPadding: Int) {
        // Only the left padding is applied here, and bindSender always passes 0 for it; noPadding
        // and textColor are left to subclasses.
        binding.content.setPadding(contentLeftPadding, 0, 0, 0)
    }

    /** Whether the sender's bubble style may frame the content. */
    open fun showsBubble() = false
}

/** The row of a message from another member (left side): avatar, name, and its content in binding.content. */
abstract class BaseLeftChatMessageViewHolder(val binding: ChatTextItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Same order as the right frame: the content views exist before any bindMessage call.
     */
    init {
        inflateContent(binding.root.context, binding.content)
    }

    abstract fun inflateContent(context: Context, container: LinearLayout)

    open fun bindMessage(message: IMMessage) {
        // Falls back to the raw account id when the IM service returns no profile.
        binding.name.text = IMManager.getInstance().getNimUserInfo(message.fromAccount)?.name ?: message.fromAccount
        bindSender(itemView.context, message, binding.avatar, binding.content, showsBubble(), ::updateStyle)
    }

    open fun updateStyle(noPadding: Boolean, textColor: Int, contentLeftPadding: Int) {
        binding.content.setPadding(contentLeftPadding, 0, 0, 0)
    }

    open fun showsBubble() = false
}

/** Loads the sender's avatar and, for bubble rows, their bubble: its image behind the content, its text colour. */
private fun bindSender(
    context: Context, message: IMMessage, avatar: ImageView, content: LinearLayout,
    show: Boolean, updateStyle: (Boolean, Int, Int) -> Unit
) {
    val user = IMManager.getInstance().getNimUserInfo(message.fromAccount)
    AvatarLoader.load(avatar, user?.avatar)
    // The user extension is parsed only when a profile exists; with no profile, null is passed to
    // BubbleHelper.
    BubbleHelper.loadBubble(context, user?.let { MessageHelper.toUserExtension(it) }, show) { style ->
        content.background = style?.backgroundDrawable
        // A non-null style means a bubble image frames the content. For example, a null style
        // gives updateStyle(false, #333333, 0) and clears the background.
        updateStyle(style != null, style?.textColor ?: Color.parseColor("#333333"), 0)
    }
}

/** Shows a text message (with @-mentions highlighted and emoji) in a row's content. */
private fun inflateText(context: Context, container: LinearLayout): ItemAtMessageBinding =
    ItemAtMessageBinding.inflate(LayoutInflater.from(context)).also { container.addView(it.root) }

private fun bindText(itemBinding: ItemAtMessageBinding, message: IMMessage) {
    val attachment = message.attachment
    // An @ message's own msg wins when it is non-empty; an empty msg, or any other attachment,
    // falls back to MessageHelper's text.
    val text = if (attachment is ATAttachment && attachment.msg.isNotEmpty()) attachment.msg else MessageHelper.getMessageText(message)
    // Highlighting needs the ATAttachment, so plain messages become an unstyled SpannableString;
    // emoji replacement then runs on either.
    val spannable = if (attachment is ATAttachment) AtManager.buildHighlightedText(text, attachment) else SpannableString(text)
    itemBinding.tvContent.text = EmojiHelper.replaceEmojiText(itemBinding.root.context, spannable)
}

/** A text or @ message from another member. */
class LeftTextViewHolder(binding: ChatTextItemBinding) : BaseLeftChatMessageViewHolder(binding) {
    /**
     * Assigned by inflateContent from the base init, before bindMessage or updateStyle can run.
     */
    lateinit var itemBinding: ItemAtMessageBinding

    override fun inflateContent(context: Context, container: LinearLayout) {
        itemBinding = inflateText(context, container)
    }

    override fun bindMessage(message: IMMessage) {
        super.bindMessage(message)
        bindText(itemBinding, message)
    }

    override fun updateStyle(noPadding: Boolean, textColor: Int, contentLeftPadding: Int) {
        super.updateStyle(noPadding, textColor, contentLeftPadding)
        // The bubble's text colour, or #333333 when there is no bubble, is applied to the message
        // text.
        itemBinding.tvContent.setTextColor(textColor)
    }

    /**
     * Only text rows opt into the sender's bubble; image and red-packet rows keep the base false.
     */
    override fun showsBubble() = true
}

/** An image message from another member; a tap on it opens the image. */
class LeftImageViewHolder(binding: ChatTextItemBinding) : BaseLeftChatMessageViewHolder(binding) {
    lateinit var itemBinding: ItemImageMessageBinding

    override fun inflateContent(context: Context, container: LinearLayout) {
        itemBinding = ItemImageMessageBinding.inflate(LayoutInflater.from(context)).also { container.addView(it.root) }
    }

    override fun bindMessage(message: IMMessage) {
        super.bindMessage(message)
        // The cast requires that only image messages are bound to this holder.
        val attachment = message.attachment as ImageAttachment
        // The thumbnail is decoded and laid out at the same scaled size, so the row's size is set
        // before Glide finishes loading.
        val size = ImChatHelper.scaleToBounds(attachment.width, attachment.height)
        Glide.with(itemView.context).load(attachment.thumbUrl)
            .placeholder(R.drawable.ic_loading_placeholder).error(R.drawable.ic_loading_placeholder)
            .override(size.first, size.second).into(itemBinding.ivImage)
        itemBinding.ivImage.layoutParams = itemBinding.ivImage.layoutParams.apply {
            width = size.first
            height = size.second
        }
        // The listener is set again on every bind, so a recycled row opens the current message's
        // full image; a null url is passed as an empty string.
        binding.content.setOnClickListener {
            GroupChatImageActivity.start(itemView.context, message.sessionId, arrayOf(attachment.url ?: ""))
        }
    }
}

/** A red packet from another member, showing whether the user has opened it. */
class RedPacketMessageViewHolder(binding: ChatTextItemBinding) : BaseLeftChatMessageViewHolder(binding) {
    lateinit var itemBinding: ItemRedPacketStatusBinding

    override fun inflateContent(context: Context, container: LinearLayout) {
        itemBinding = ItemRedPacketStatusBinding.inflate(LayoutInflater.from(context)).also { container.addView(it.root) }
    }

    override fun bindMessage(message: IMMessage) {
        super.bindMessage(message)
        // Shows the opened icon only when the extension is exactly true; false or a missing
        // extension shows the unopened icon.
        itemBinding.ivStatus.setImageResource(
            if (MessageHelper.getExtension(message, "red_packet_status") as Boolean? == true) R.drawable.ic_message_red_packet_received
            else R.drawable.ic_message_red_packet_unreceived
        )
    }
}
