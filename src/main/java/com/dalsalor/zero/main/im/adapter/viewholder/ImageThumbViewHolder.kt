/*
 * Shows one image message as a thumbnail and passes taps on it to an optional click callback.
 */
package com.dalsalor.zero.main.im.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import callback.ClickCallback
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.dalsalor.zerohly.databinding.ItemImageThumbBinding
import app.layout.ext.ClickDispatcher

class ImageThumbViewHolder(val binding: ItemImageThumbBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindImage(
        message: IMMessage,
        clickCallback: ClickCallback<Int, Unit>?
    ) {
        // Throws if the attachment is not an ImageAttachment.
        val attachment = message.attachment as ImageAttachment
        binding.imageUrl = attachment.thumbUrl
        // Passes this holder and the callback, which may be null, to ClickDispatcher when the
        // thumbnail is tapped.
        binding.ivThumb.setOnClickListener { ClickDispatcher.dispatch(this, clickCallback) }
    }
}
