package com.dalsalor.common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** The system clipboard. */
object ClipKit {

    /** Puts text on the clipboard as plain text. */
    @JvmStatic
    fun copyToClipboard(context: Context, text: String?) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }
}
