package com.dalsalor.zero.testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalsalor.zero.utils.ToastUtils
import org.robolectric.Shadows.shadowOf

/** Test helpers: visible texts, waiting for background requests, the last toast. */
object Screens {

    /** The texts of the shown TextViews under view, in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper until check passes (requests run on background threads), for at most about 3 s. */
    fun <T : Any> waitFor(check: () -> T?): T? {
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idle()
            check()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    fun waitForText(root: View, text: String): String? = waitFor { texts(root).firstOrNull { it.contains(text) } }

    /**
     * The text of the app's last toast. ToastUtils keeps one toast view for the process and shows it at most once in
     * 1.5 s (later messages only retext it), so the text is read from that view.
     */
    fun lastToast(): String? = messageView()?.text?.toString()

    /** Clears the last toast's text, so that a wait after an action sees only a toast that action shows. */
    fun clearToast() { messageView()?.text = "" }

    private fun messageView() = ToastUtils::class.java.getDeclaredField("messageView")
        .apply { isAccessible = true }.get(null) as? TextView
}
