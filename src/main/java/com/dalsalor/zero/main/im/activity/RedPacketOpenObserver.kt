/*
 * One-shot observer for the result of opening a red packet. Code 2 marks the packet as already
 * received in the dialog. A failure shows the message and re-enables opening. Any other success
 * closes the dialog and opens the packet's detail page.
 */
package com.dalsalor.zero.main.im.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.bean.base.BaseDataModel
import com.netease.nimlib.sdk.msg.model.IMMessage

class RedPacketOpenObserver(
    private val data: LiveData<BaseDataModel<Any>>,
    private val activity: ChatActivity,
    private val message: IMMessage,
    private val teamId: String,
    private val redPacketId: String
) : Observer<BaseDataModel<Any>> {
    override fun onChanged(it: BaseDataModel<Any>) {
        // The observer removes itself first, so each instance handles exactly one result and
        // ignores later values on the shared LiveData.
        data.removeObserver(this)
        activity.hideLoadingDialog()
        if (it.code == 2) {
            activity.redPacketDialog?.setReceived(true)
            activity.teamExtension?.apply {
                GGSMD.impagePacketWindowsOpenClicks(gameName, gameId, 1)
            }
            activity.refreshMessage(message)
        } else if (it.isFail) {
            activity.showToast(it.message)
            activity.redPacketDialog?.enableOpen()
        } else { // 跳转红包详情页
            activity.redPacketDialog?.dismiss()
            activity.redPacketDialog = null
            activity.teamExtension?.apply {
                GGSMD.impagePacketWindowsOpenClicks(gameName, gameId, 0)
                GGSMD.impageGetpacketRecordViews(gameName, gameId)
            }
            RedPacketDetailActivity.start(activity, teamId, redPacketId)
            activity.refreshMessage(message)
        }
    }
}
