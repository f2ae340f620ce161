/*
 * Builds its view in code: a centred vertical panel on translucent black, with a spinner above
 * white text. The window background is cleared so only that panel shows.
 */
package com.dalsalor.zero.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A small dialog with a spinner and an optional message, shown while a request runs. */
class LoadingDialog(context: Context) : Dialog(context) {

    private val messageView = TextView(context).apply { setTextColor(Color.WHITE) }

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(40, 40, 40, 40)
            setBackgroundColor(0x99000000.toInt())
            addView(ProgressBar(context))
            addView(messageView)
        })
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Writes straight to the view, so it works before or after show().
     */
    fun setMessage(message: String?) {
        messageView.text = message
        // A null or empty message hides the text line and leaves only the spinner.
        messageView.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
