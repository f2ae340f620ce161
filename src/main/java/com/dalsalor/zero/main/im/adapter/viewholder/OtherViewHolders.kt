package com.dalsalor.zero.main.im.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ClickDispatcher
import com.bumptech.glide.Glide
import com.dalsalor.zero.bean.im.ChatMessageTimeBean
import com.dalsalor.zero.bean.im.RecommendGroupBean
import com.dalsalor.zero.bean.im.RedPacketPagBean
import com.dalsalor.zero.bean.im.ReportTypeBean
import com.dalsalor.zero.bean.im.TeamBean
import com.dalsalor.zero.main.im.enums.ChatInputType
import com.dalsalor.zero.main.im.enums.MessageAction
import com.dalsalor.zero.main.im.helper.ImChatHelper
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ChatInputItemBinding
import com.dalsalor.zerohly.databinding.ChatTimeItemBinding
import com.dalsalor.zerohly.databinding.MessageActionBinding
import com.dalsalor.zerohly.databinding.NotificationItemBinding
import com.dalsalor.zerohly.databinding.RecommendGroupBinding
import com.dalsalor.zerohly.databinding.RedPacketBinding
import com.dalsalor.zerohly.databinding.ReportTypeBinding
import com.dalsalor.zerohly.databinding.TeamBinding
import v4.AvatarLoader

/** The time shown above a run of chat messages. */
class TimeViewHolder(val binding: ChatTimeItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(data: ChatMessageTimeBean) {
        binding.tvTime.text = ImChatHelper.formatSessionTime(data.time)
    }
}

/** A notification row of the chat. */
class NotificationViewHolder(val binding: NotificationItemBinding) : RecyclerView.ViewHolder(binding.root)

/** A button of the chat's input bar. */
class ChatInputViewHolder(val binding: ChatInputItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(type: ChatInputType) {
        binding.tvTitle.text = type.title
    }
}

/** One action of a message's long-press menu; a tap hands it to the callback. */
class MessageActionViewHolder(val binding: MessageActionBinding, private val callback: (MessageAction) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(action: MessageAction) {
        binding.tvAction.text = action.title
        binding.root.setOnClickListener { callback(action) }
    }
}

/** The head of a red packet's detail: whose red packet it is. */
class RedPacketViewHolder(val binding: RedPacketBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(data: RedPacketPagBean) {
        AvatarLoader.load(binding.ivAvatar, data.headImg)
        binding.tvName.text = binding.root.context.getString(R.string.red_packet_of, data.nickname)
    }
}

/** A reason to report a member; the chosen one is checked. */
class ReportTypeViewHolder(val binding: ReportTypeBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(bean: ReportTypeBean, callback: ((Int) -> Unit)?) {
        binding.tvTitle.text = bean.title
        binding.tvTitle.isChecked = bean.selected
        binding.root.setOnClickListener { ClickDispatcher.dispatch(this, callback) }
    }
}

/** A recommended group room. */
class RecommendGroupViewHolder(val binding: RecommendGroupBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(bean: RecommendGroupBean) {
        Glide.with(binding.ivIcon).load(bean.icon).placeholder(R.drawable.ic_loading_placeholder).into(binding.ivIcon)
        binding.tvName.text = bean.roomName
        binding.tvMembers.text = binding.root.context.getString(R.string.group_member_number, bean.memberNumber)
    }
}

/** One of the user's group chats: name, last message, time and unread count. */
class TeamViewHolder(val binding: TeamBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(bean: TeamBean) {
        Glide.with(binding.ivIcon).load(bean.icon).placeholder(R.drawable.ic_loading_placeholder).into(binding.ivIcon)
        binding.tvName.text = bean.name
        binding.tvMessage.text = bean.lastMessage
        binding.tvTime.text = bean.timeLabel
        binding.tvUnread.text = bean.unreadCount.toString()
        binding.tvUnread.visibility = if (bean.unreadCount > 0) View.VISIBLE else View.GONE
    }
}
