/*
 * Renders a mixed chat list in a RecyclerView and forwards taps and long presses to a
 * MessageActionListener. Each item is a ChatMessageTimeBean, a NotificationListBean, an IMMessage
 * or another object. getItemViewType sorts each item into one of nine integer codes.
 * onCreateViewHolder turns a code into a holder class with its layout binding. onBindViewHolder
 * picks its work by testing the holder's class and casting the item at the same position. messages
 * is read, never changed, here, so the caller that owns it must notify the adapter after changing
 * it.
 */
package app.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.im.ATAttachment
import com.dalsalor.zero.bean.im.ChatMessageTimeBean
import com.dalsalor.zero.bean.im.EnterTeamDayAttachment
import com.dalsalor.zero.bean.im.NotificationListBean
import com.dalsalor.zero.bean.im.RedPacketAttachment
import com.dalsalor.zero.bean.im.RedPacketSystemAttachment
import com.dalsalor.zero.main.im.adapter.viewholder.BaseLeftChatMessageViewHolder
import com.dalsalor.zero.main.im.adapter.viewholder.BaseRightChatMessageViewHolder
import com.dalsalor.zero.main.im.adapter.viewholder.ImageMessageViewHolder
import com.dalsalor.zero.main.im.adapter.viewholder.LeftImageViewHolder
import com.dalsalor.zero.main.im.adapter.viewholder.NotificationViewHolder
import com.dalsalor.zero.main.im.adapter.viewholder.RedPacketMessageViewHolder
import com.dalsalor.zero.main.im.adapter.viewholder.RedPacketMessageViewHolder2
import com.dalsalor.zero.main.im.adapter.viewholder.LeftTextViewHolder
import com.dalsalor.zero.main.im.adapter.viewholder.AtMessageViewHolder
import com.dalsalor.zero.main.im.adapter.viewholder.TextMessageViewHolder
import com.dalsalor.zero.main.im.adapter.viewholder.TimeViewHolder
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import ui.click.DebouncedClickListener
import com.dalsalor.zerohly.databinding.ChatCustomItemBinding
import com.dalsalor.zerohly.databinding.ChatImageItemBinding
import com.dalsalor.zerohly.databinding.ChatTextItemBinding
import com.dalsalor.zerohly.databinding.ChatTimeItemBinding
import com.dalsalor.zerohly.databinding.NotificationItemBinding

//1-1.im聊天适配器
class ChatMessageAdapter(val messages: List<Any>, private val listener: MessageActionListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Hooks the host gets for gestures on rows. All but onNotificationClick receive the IMMessage
     * bound to the row, and only onContentClick goes through DebouncedClickListener.
     */
    interface MessageActionListener {
        fun onAvatarLongClick(it: View, messageDetail: IMMessage)
        fun onContentLongClick(it: View, messageDetail: IMMessage)
        fun onAvatarClick(it: View, messageDetail: IMMessage)
        fun onContentClick(it: View, messageDetial: IMMessage)
        fun onNotificationClick(it: View, detail: NotificationListBean)
    }

    /**
     * getItemViewType produces these view-type codes and onCreateViewHolder maps them back to
     * holder classes. They must stay distinct, because RecyclerView reuses a holder only for items
     * with the same code.
     */
    companion object {
        private const val R_TEXT = 1
        private const val L_TEXT = 2
        private const val R_IMAGE = 3
        private const val L_IMAGE = 4
        private const val TIP = 5
        private const val TIME = 6
        private const val NOTIFICATION = 7
        private const val R_PACKET = 8
        private const val L_PACKET = 9
    }

    /**
     * A null view skips the listener call but still returns true. The long press then counts as
     * handled, so the view's normal click does not follow it.
     */
    private fun onRightMessageLongClick(detail: IMMessage, view: View?): Boolean {
        view?.apply {
            listener.onContentLongClick(this, detail)
        }
        return true
    }

    /**
     * Does the same forwarding as onRightMessageLongClick, for the content of
     * BaseLeftChatMessageViewHolder rows.
     */
    private fun onLeftMessageLongClick(detail: IMMessage, view: View?): Boolean {
        view?.apply {
            listener.onContentLongClick(this, detail)
        }
        return true
    }

    /**
     * Avatar long presses also return true, so lifting the finger after a long press does not also
     * fire the avatar click set in onBindViewHolder.
     */
    private fun onLeftAvatarLongClick(detail: IMMessage, it: View): Boolean {
        listener.onAvatarLongClick(it, detail)
        return true
    }

    private fun onLeftAvatarClick(detail: IMMessage, it: View) {
        listener.onAvatarClick(it, detail)
    }

    private fun onNotificationClick(detail: NotificationListBean, it: View) {
        listener.onNotificationClick(it, detail)
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Items are checked in this order: ChatMessageTimeBean gives TIME, NotificationListBean gives
     * NOTIFICATION, and an IMMessage is sorted by direction and then by msgType. Any other object
     * falls back to TIP.
     */
    override fun getItemViewType(position: Int): Int {
        val detail = messages[position]
        return when {
            detail is ChatMessageTimeBean -> TIME
            detail is NotificationListBean -> NOTIFICATION
            detail is IMMessage -> {
                // Notification messages and the two system attachments win over direction and
                // type, and use the TIP holder.
                if (detail.msgType == MsgTypeEnum.notification || detail.attachment is RedPacketSystemAttachment || detail.attachment is EnterTeamDayAttachment) {
                    // 通知栏、红包）
                    TIP
                } else {
                    // Direction In selects the R_ codes and any other direction the L_ codes. For
                    // example, an In text message gives R_TEXT (1), and an image with another
                    // direction gives L_IMAGE (4).
                    if (detail.direct == MsgDirectionEnum.In) {
                        when (detail.msgType) {
                            MsgTypeEnum.text -> R_TEXT
                            MsgTypeEnum.image -> R_IMAGE
                            // ATAttachment is checked before RedPacketAttachment. Each return
                            // leaves getItemViewType at once, and any other custom attachment
                            // gives TIP.
                            MsgTypeEnum.custom -> {
//                                自定义消息-@
                                if ((detail.attachment is ATAttachment)) {
                                    return R_TEXT
                                }
//                                自定义消息-新红包消息
                                if ((detail.attachment is RedPacketAttachment)) {
                                    return R_PACKET
                                }
                                return TIP
                            }
                            else ->
                                TIP
                        }
                    } else {
                        // Works like the In branch. For example, a custom message with
                        // RedPacketAttachment and a non-In direction gives L_PACKET (9), which
                        // onCreateViewHolder turns into RedPacketMessageViewHolder2.
                        when (detail.msgType) {
                            MsgTypeEnum.text -> L_TEXT
                            MsgTypeEnum.image -> L_IMAGE
                            MsgTypeEnum.custom -> {
//                                自定义消息-@
                                if ((detail.attachment is ATAttachment)) {
                                    return L_TEXT
                                }
//                                自定义消息-新红包消息
                                if ((detail.attachment is RedPacketAttachment)) {
                                    return L_PACKET
                                }
                                return TIP
                            }
                            else ->
                                TIP
                        }
                    }
                }
            }
            else -> TIP
        }
    }

    /**
     * The holder's class decides the work, not the view type, and the first matching branch wins.
     * Listeners are set again on every bind, so each one captures the item now at this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BaseRightChatMessageViewHolder) {
            // This cast is unchecked: if the item here is not an IMMessage, binding throws
            // ClassCastException.
            val detail = messages[position] as IMMessage
            holder.bindMessage(detail)
//        右边内容的长安监听
            holder.binding.content.setOnLongClickListener {
                onRightMessageLongClick(detail, it)
            }
            // ImageMessageViewHolder rows get no content click, but a long press still reaches
            // onContentLongClick.
            if (holder !is ImageMessageViewHolder) {
                holder.binding.content.setOnClickListener(object : DebouncedClickListener() {
                    override fun onSafeClick(it: View?) {
                        it?.let { listener.onContentClick(it, detail) }
                    }

                })
            }
        } else if (holder is BaseLeftChatMessageViewHolder) {
            // Uses the same unchecked cast as the right-hand branch. This branch also wires the
            // avatar's long press and tap for the same message.
            val detail = messages[position] as IMMessage
            holder.bindMessage(detail)
//        左边内容的长安监听
            holder.binding.content.setOnLongClickListener {
                onLeftMessageLongClick(detail, it)
            }
            holder.binding.avatar.setOnLongClickListener {
                onLeftAvatarLongClick(detail, it)
            }
            // Left image holders get no content click; they open the image themselves.
            if (holder !is LeftImageViewHolder) {
                holder.binding.content.setOnClickListener(object : DebouncedClickListener() {
                    override fun onSafeClick(it: View?) {
                        it?.let { listener.onContentClick(it, detail) }
                    }

                })
            }
            // The avatar tap uses a plain listener with no debouncing, unlike the content tap
            // above.
            holder.binding.avatar.setOnClickListener {
                onLeftAvatarClick(detail, it)
            }
        } else if (holder is TextMessageViewHolder) {
            // Text and time holders check the item's type before binding. An item of the wrong
            // type leaves the holder unbound instead of throwing.
            if (messages[position] is IMMessage) {
                holder.bindText(messages[position] as IMMessage)
            }
        } else if (holder is TimeViewHolder) {
            if (messages[position] is ChatMessageTimeBean) {
                holder.bind(messages[position] as ChatMessageTimeBean)
            }
        } else if (holder is NotificationViewHolder) {
            // The notification holder only gets a click listener here, and this cast throws if the
            // item is not a NotificationListBean.
            val bean = messages[position] as NotificationListBean
            holder.binding.content.setOnClickListener {
                onNotificationClick(bean, it)
            }
        }
    }

    /**
     * R_TEXT, R_IMAGE and R_PACKET inflate ChatTextItemBinding, and L_TEXT, L_IMAGE and L_PACKET
     * inflate ChatImageItemBinding. For example, R_IMAGE (3) builds LeftImageViewHolder.
     * getItemViewType only returns 1 to 9, so the final else branch runs only for some other code.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R_TEXT -> LeftTextViewHolder(
                ChatTextItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            L_TEXT -> AtMessageViewHolder(
                ChatImageItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            R_IMAGE -> LeftImageViewHolder(
                ChatTextItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            L_IMAGE -> ImageMessageViewHolder(
                ChatImageItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            // TIP rows cover unrecognised IMMessage types and objects that are not messages.
            TIP -> TextMessageViewHolder(
                ChatCustomItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            TIME -> TimeViewHolder(
                ChatTimeItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            NOTIFICATION -> NotificationViewHolder(
                NotificationItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            R_PACKET -> RedPacketMessageViewHolder(
                ChatTextItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            L_PACKET -> RedPacketMessageViewHolder2(
                ChatImageItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else ->
                ImageMessageViewHolder(
                    ChatImageItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
        }
    }
}
