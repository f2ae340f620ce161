/*
 * Shows a gift code in a bottom-anchored dialog that back presses and outside taps can't close, so
 * only its two buttons end it. Cancel just dismisses. Get copies the code to the clipboard, shows
 * a copied toast and then dismisses. When teamExtension is non-null, showing the dialog and each
 * click pass its game id and name to GGSMD; a null extension skips those calls and changes nothing
 * else.
 */
package com.dalsalor.zero.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.dalsalor.common.utils.ClipKit
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.base.BaseFullScreenDialog
import com.dalsalor.zero.bean.im.TeamExtension
import com.dalsalor.zero.utils.ToastUtils
import com.dalsalor.zerohly.R
import app.layout.ext.ResourceUtils
import com.dalsalor.zerohly.databinding.DialogGroupChatBinding

class DialogGroupChatGift(
    context: Context,
    private val giftCode: String,
    private val teamExtension: TeamExtension?
) : BaseFullScreenDialog<DialogGroupChatBinding>(context) {

    override val gravity: Int
        get() = Gravity.BOTTOM

    override fun createBinding(): DialogGroupChatBinding {
        return DialogGroupChatBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        teamExtension?.let {
            GGSMD.impageimgiftviewsShow(it.gameId, it.gameName)
        }

        binding.tvContent.text = giftCode
        binding.btnCancel.setOnClickListener {
            onCancelClick(it)
        }   // 取消
        binding.btnGet.setOnClickListener {
            onGetClick(it)
        }       // 获取
    }

    /** 取消 */
    private fun onCancelClick(view: View) {
        teamExtension?.let {
            GGSMD.impageimgiftcancelClicks(it.gameId, it.gameName)
        }
        dismiss()
    }

    /** 获取 */
    private fun onGetClick(view: View) {
        teamExtension?.let {
            GGSMD.impageimgiftgetClicks(it.gameId, it.gameName)
        }
        // The copy happens before the toast and dismiss, using the dialog's own context, and
        // copies giftCode exactly as it is shown in tvContent.
        ClipKit.copyToClipboard(this.context, this.giftCode)
        ToastUtils.showToast(context, ResourceUtils.getString(R.string.copy_successfully))

        dismiss()
    }
}
