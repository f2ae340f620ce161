/*
 * Handles a choice from a message's long-press popup. The chosen action and its message go to
 * ChatActivity.onLongClick, and then the popup is dismissed.
 */
package com.dalsalor.zero.main.im.activity

import com.dalsalor.zero.main.im.enums.MessageAction
import com.dalsalor.zero.main.im.view.MessageManagerPopupView
import com.netease.nimlib.sdk.msg.model.IMMessage

internal class MessageLongClickCallback(
    private val activity: ChatActivity,
    private val message: IMMessage,
    private val popView: MessageManagerPopupView
) : (MessageAction) -> Unit {

    override fun invoke(action: MessageAction) {
        activity.onLongClick(action, message)
        popView.dismiss()
    }
}
