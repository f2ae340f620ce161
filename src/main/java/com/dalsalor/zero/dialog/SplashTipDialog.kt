/*
 * Sets CommonDialog's protected text fields in init so its onCreate shows them. The sure button is
 * routed to the caller's View.OnClickListener, with the positive button passed as the clicked
 * view. show turns off cancelling by back key and by outside touch.
 */
package com.dalsalor.zero.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import com.dalsalor.zerohly.R

/** The start's privacy tip (service agreement and privacy policy): the start goes on when the user agrees. */
class SplashTipDialog private constructor(context: Context, onAgree: View.OnClickListener) : CommonDialog(context) {

    init {
        title = context.getString(R.string.splash_tip_title)
        message = context.getString(R.string.splash_tip_content)
        positiveText = context.getString(R.string.splash_tip_agree)
        // No negative text is set, so agree is the only button shown.
        setOnSureListener { onAgree.onClick(binding.btnPositive) }
    }

    companion object {
        @JvmStatic
        fun show(activity: Activity, onAgree: View.OnClickListener) {
            val dialog = SplashTipDialog(activity, onAgree)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }
}
