/*
 * Shows a centred promotional popup built from a PopupAppBean, which back presses and outside taps
 * can't close. While it is up, 0.5f is passed to AppInstallUtils.setWindowAlpha for the host
 * activity, and each of the three buttons passes 1f before dismissing. Confirm also passes the
 * bean's fields to GGSMD and calls JumpKit.jump with its link type, url and subject type. create
 * constructs and shows the dialog in one call and returns it.
 */
package com.dalsalor.zero.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.common.utils.JumpKit
import com.dalsalor.zero.bean.main.PopupAppBean
import com.dalsalor.zero.utils.AppInstallUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.HomePopupBinding

class HomePopupDialog(activity: Activity, popBean: PopupAppBean) : BTDialog(activity) {

    /**
     * onCreate replaces this instance with a fresh inflation, and only the one inflated there
     * becomes the content view.
     */
    private var binding: HomePopupBinding? = HomePopupBinding.inflate(layoutInflater)

    var activity: Activity? = activity

    var popBean: PopupAppBean? = popBean

    companion object {
        fun create(activity: Activity, popBean: PopupAppBean): HomePopupDialog {
            val dialog = HomePopupDialog(activity,popBean)
            dialog.show()
            return dialog
        }
    }

    @SuppressLint("SetTextI18n", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.apply {
            // Zero decor padding and a wrap-content size let the window take the popup layout's
            // own size, shown with the given window animation.
            decorView.setPadding(0, 0, 0, 0)
            val attributes = attributes
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            this.attributes = attributes
            setWindowAnimations(R.style.mypopwindow_anim_style)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding = HomePopupBinding.inflate(LayoutInflater.from(context))
        window?.setGravity(Gravity.CENTER)

        setContentView(binding!!.root)
        AppInstallUtils.setWindowAlpha(activity, 0.5f)

        binding?.bean = popBean
        binding?.btnConfirm?.setOnClickListener {
            onConfirmClick(it)
        }

        binding?.btnClose?.setOnClickListener {
            onCloseClick(it)
        }

        binding?.tvLater?.setOnClickListener {
            onLaterClick(it)
        }
    }

    /** 确定 */
    private fun onConfirmClick(view: View) {
        popBean?.let {
            val gameId = it.gameId
            val gameName = it.gameName
            GGSMD.popupPageViewCount(it.title, it.id, it.linkType, it.jumpurl, it.jumpurl, gameId, gameName)
        }

        // popBean is read with !! here, so this throws if popBean was set to null after
        // construction.
        JumpKit.jump(activity, popBean!!.linkType, popBean!!.jumpurl,popBean!!.subjectType)
        AppInstallUtils.setWindowAlpha(activity, 1f)
        dismiss()
    }

    /** 下次提醒 */
    private fun onLaterClick(view: View) {
        AppInstallUtils.setWindowAlpha(activity, 1f)
        dismiss()
    }

    /** 关闭 */
    private fun onCloseClick(view: View) {
        AppInstallUtils.setWindowAlpha(activity, 1f)
        dismiss()
    }
}
