/*
 * One-shot observer for a red packet's details. It unsubscribes on the first value and then either
 * shows the error message or opens the red packet view with the loaded data. The loading dialog is
 * hidden in both cases.
 */
package com.dalsalor.zero.main.im.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.im.RedPacketAttachment
import com.dalsalor.zero.bean.im.RedPacketPagBean
import com.netease.nimlib.sdk.msg.model.IMMessage

class RedPacketPagObserver(
    private val data: LiveData<BaseDataModel<RedPacketPagBean>>,
    private val activity: ChatActivity,
    private val message: IMMessage,
    private val attachment: RedPacketAttachment
) : Observer<BaseDataModel<RedPacketPagBean>> {
    override fun onChanged(it: BaseDataModel<RedPacketPagBean>) {
        data.removeObserver(this)
        if (it.isFail) {
            activity.hideLoadingDialog()
            activity.showToast(it.message)
        } else {
            activity.showRedPacket(message, attachment, it.data)
            activity.hideLoadingDialog()
        }
    }
}
