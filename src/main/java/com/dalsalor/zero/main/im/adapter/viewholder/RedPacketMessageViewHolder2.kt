/*
 * Shows a red packet message inside the right-side chat bubble, with an icon that depends on
 * whether the packet has been received.
 */
package com.dalsalor.zero.main.im.adapter.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dalsalor.zerohly.R
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.dalsalor.zerohly.databinding.ChatImageItemBinding
import com.dalsalor.zerohly.databinding.ItemRedPacketStatusBinding
import app.layout.ext.MessageHelper

class RedPacketMessageViewHolder2(binding: ChatImageItemBinding) : BaseRightChatMessageViewHolder(binding) {

    lateinit var itemBinding: ItemRedPacketStatusBinding

    override fun inflateContent(context: Context, container: LinearLayout) {
        itemBinding = ItemRedPacketStatusBinding.inflate(LayoutInflater.from(context))
        container.addView(itemBinding.root)
    }

    override fun bindMessage(message: IMMessage) {
        super.bindMessage(message)
        // Reads the "red_packet_status" extension as a nullable Boolean. Only exactly true shows
        // the received icon, while null or false shows the unreceived one. A value of any other
        // type makes the cast throw.
        if (MessageHelper.getExtension(message, "red_packet_status") as Boolean? == true) {
            itemBinding.ivStatus.setImageResource(R.drawable.ic_message_red_packet_received)
        } else {
            itemBinding.ivStatus.setImageResource(R.drawable.ic_message_red_packet_unreceived)
        }
    }
}
