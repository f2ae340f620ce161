/*
 * Wraps one LoadingDialog per helper. show updates cancelability on every call and only calls
 * show() when the dialog is hidden, setting the message afterwards in both cases.
 */
package com.dalsalor.zero.utils

import android.content.Context
import com.dalsalor.zero.dialog.LoadingDialog

class LoadingDialogHelper(context: Context) {
    private var dialog: LoadingDialog = LoadingDialog(context)

    fun dismiss() {
        dialog.dismiss()
    }

    fun show(
        cancelable: Boolean = false,
        message: String? = null
    ) {
        dialog.setCancelable(cancelable)
        if (dialog.isShowing) {
            dialog.setMessage(message)
        } else {
            dialog.show()
            dialog.setMessage(message)
        }
    }
}
