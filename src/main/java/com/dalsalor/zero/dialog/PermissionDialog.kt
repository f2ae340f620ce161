package com.dalsalor.zero.dialog

import android.content.Context
import com.dalsalor.zerohly.R

/** Tells why the app asks for storage and phone-state permissions; its one button goes on to the request. */
class PermissionDialog(context: Context, onConfirm: () -> Unit) : CommonDialog(context) {

    init {
        title = context.getString(R.string.permission_dialog_title)
        message = context.getString(R.string.permission_dialog_content)
        positiveText = context.getString(R.string.permission_dialog_confirm)
        setOnSureListener { onConfirm() }
    }
}
