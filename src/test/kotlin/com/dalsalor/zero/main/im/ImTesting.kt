package com.dalsalor.zero.main.im

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.StandInBackend
import com.dalsalor.zero.bean.userinfo.UserData
import com.dalsalor.zero.manager.UserManager
import com.dalsalor.zero.utils.ToastUtils
import com.netease.nimlib.LocalIm
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The group chat tests' world: the stand-in server and IM on the default data, and the player signed in. */
object ImTesting {

    fun startServer(json: String? = null): StandInBackend {
        val backend = if (json == null) StandInBackend(File("stubs/backend/data.json")) else StandInBackend.fromJson(json)
        System.setProperty("zero.base.url", backend.start())
        LocalIm.load(File("stubs/backend/im.json").readText())
        UserManager.getInstance().saveUserData(
            UserData(id = 1, username = "player01", accid = "acc-player01", imToken = "im-token-player01")
        )
        return backend
    }

    /** Stops the server and leaves no trace for the next test: the user logged out, the toast not held back. */
    fun stop(backend: StandInBackend?) {
        backend?.stop()
        UserManager.getInstance().logout()
        ToastUtils::class.java.getDeclaredField("lastShowTime").apply { isAccessible = true }.setLong(ToastUtils, 0L)
        settle(50)
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get().also { settle() }

    /** Runs the main looper and lets background requests answer, for about ms. */
    fun settle(ms: Long = 300) {
        repeat((ms / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits (up to about 5 s) until the condition holds. */
    fun waitUntil(condition: () -> Boolean): Boolean {
        repeat(100) {
            if (condition()) return true
            settle(50)
        }
        return condition()
    }

    fun find(root: View, text: String): TextView? = when {
        root is TextView && root.isShown && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    fun texts(root: View): List<String> = when (root) {
        is TextView -> if (root.isShown) listOf(root.text.toString()) else emptyList()
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks the view, or its nearest clickable ancestor, as a tap on it would. */
    fun tap(view: View) {
        var v: View = view
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        settle(100)
    }

    /** Long-presses the view's nearest ancestor that takes long presses. */
    fun longPress(view: View) {
        var v: View = view
        while (!v.isLongClickable && v.parent is View) v = v.parent as View
        v.performLongClick()
        settle(100)
    }

    /** The text of the app's latest toast (ToastUtils shows it in its own view). */
    fun toast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.dalsalor.zerohly.R.id.text)?.text?.toString()

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The text in the showing dialog, waiting for it. */
    fun inDialog(text: String): TextView? {
        waitUntil { dialog()?.window?.decorView?.let { find(it, text) } != null }
        return dialog()?.window?.decorView?.let { find(it, text) }
    }

    fun inActivity(activity: Activity, text: String): TextView? {
        waitUntil { find(activity.window.decorView, text) != null }
        return find(activity.window.decorView, text)
    }

    /** The intent that block starts from a plain activity (as a screen of the app would). */
    fun started(block: (Activity) -> Unit): Intent {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        block(host)
        return shadowOf(host).nextStartedActivity
    }

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity
}
