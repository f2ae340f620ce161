package personal.testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalsalor.zerohly.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Test helpers of the personal-tab tests: visible texts, waiting for background requests, the last toast. */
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

    /** The text of the app's last toast (ToastUtils shows it in its own view). */
    fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()
}
