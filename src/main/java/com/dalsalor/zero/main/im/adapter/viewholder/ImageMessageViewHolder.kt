/*
 * Shows an image message inside the right-side chat bubble as a scaled thumbnail. Tapping the
 * bubble opens the full image.
 */
package com.dalsalor.zero.main.im.adapter.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dalsalor.zero.main.im.activity.GroupChatImageActivity
import com.dalsalor.zero.main.im.helper.ImChatHelper
import com.dalsalor.zerohly.R
import com.bumptech.glide.Glide
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.dalsalor.zerohly.databinding.ChatImageItemBinding
import com.dalsalor.zerohly.databinding.ItemImageMessageBinding

class ImageMessageViewHolder(
    binding: ChatImageItemBinding
) : BaseRightChatMessageViewHolder(binding) {

    lateinit var itemBinding: ItemImageMessageBinding

    override fun inflateContent(context: Context, container: LinearLayout) {
        itemBinding = ItemImageMessageBinding.inflate(LayoutInflater.from(context))
        container.addView(itemBinding.root)
    }

    override fun bindMessage(message: IMMessage) {
        super.bindMessage(message)
        // Throws if the message's attachment is not an ImageAttachment.
        val attachment = message.attachment as ImageAttachment
        // The scaled (width, height) pair is used both as Glide's target size and as the view
        // size, so the loaded thumbnail matches the space the view takes.
        val size = ImChatHelper.scaleToBounds(attachment.width, attachment.height)

        Glide.with(itemView.context)
            .load(attachment.thumbUrl)
            .placeholder(R.drawable.ic_loading_placeholder)
            .error(R.drawable.ic_loading_placeholder)
            .override(size.first, size.second)
            .into(itemBinding.ivImage)

        // Setting the size here makes the view reserve its final space before the thumbnail has
        // loaded.
        val lp = itemBinding.ivImage.layoutParams
        lp.width = size.first
        lp.height = size.second
        itemBinding.ivImage.layoutParams = lp

        // Opens the viewer with a one-element array holding the full-size URL, or an empty string
        // when that URL is null.
        binding.layoutContent.setOnClickListener {
            val urls = arrayOf(attachment.url ?: "")
            val context = itemView.context
            GroupChatImageActivity.start(context, message.sessionId, urls)
        }
    }
}
