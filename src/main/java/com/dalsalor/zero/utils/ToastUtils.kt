/*
 * Shows messages in one shared, centered custom toast that is built lazily from the application
 * context and reused. Only main-thread calls with non-empty text are shown, and lastShowTime
 * limits shows to one per 1.5 seconds.
 */
package com.dalsalor.zero.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.dalsalor.zerohly.R
import app.layout.ext.ResourceUtils

@SuppressLint("StaticFieldLeak")
object ToastUtils {

    private var toastView: View? = null
    private var messageView: TextView? = null
    private var toast: Toast? = null
    private var lastShowTime: Long = 0

    @JvmStatic
    fun showToast(context: Context?, message: String?) {

        if (context == null || StringUtils.isEmpty(message)) return

        if (Looper.myLooper() != Looper.getMainLooper()) return

        var msg = message

        // Known network error texts are replaced with localized messages.
        if (msg!!.contains("No address associated with hostname")) {
            msg = ResourceUtils.getString(R.string.please_check_network_status)
        }
        if (msg.contains("HttpException") ) {
            msg = ResourceUtils.getString(R.string.network_anomaly_2)
        }

        if (toastView == null) {
            toastView = LayoutInflater.from(context.applicationContext).inflate(R.layout.toast_text_layout, null)
            messageView = toastView?.findViewById(R.id.text)
            toast = Toast(context.applicationContext)
            toast?.setGravity(Gravity.CENTER, 0, 0)
            toast?.duration = Toast.LENGTH_SHORT
            toast?.view = toastView
        }

        // The text is set before the throttle check, so a throttled call still changes the text of
        // the shared toast, visible or not.
        messageView?.text = msg

        // Example: after a show at 10000 ms, a call at 11000 gives 9500 < 10000 and is dropped.
        if (System.currentTimeMillis() - 1500 < lastShowTime) {
            return
        }
        lastShowTime = System.currentTimeMillis()
        toast?.show()
    }
}
