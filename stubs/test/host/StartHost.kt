// Host stand-in: there is no Android device here, so Robolectric hosts the app. This runner only starts and drives
// the app's own classes: it starts the stand-in backend, opens the launcher, follows the steps given in
// -Dstart.steps and prints each screen as a view tree. The start command is in README.md ("## Start").
package host

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.StandInBackend
import cn.jpush.android.api.JPushInterface
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.manager.UserManager
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 px phone
class StartHost {
    /** An open activity and the request code its opener waits on (-1: none). */
    private class Screen(val controller: ActivityController<out Activity>, val requestCode: Int)

    private val stack = ArrayList<Screen>()
    private val top: Activity get() = stack.last().controller.get()
    private var toasts = 0
    private var lastToast: String? = null

    /** A custom toast view's text (ToastUtils shows one view and retexts it). */
    private fun firstText(v: View): String? = if (v is TextView) v.text.toString()
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstText(g.getChildAt(it)) } }

    companion object {
        private const val LAUNCHER = "com.dalsalor.zero.main.home.activity.MainActivity"
        private const val PKG = "com.dalsalor.zerohly"
        private val BUSY = listOf("Rx", "OkHttp", "AsyncTask", "glide-", "arch_disk_io", "DefaultDispatcher")
        private var backend: StandInBackend? = null

        // Before the Application is created, so the app reads the stand-in's URL from its first use on.
        @BeforeClass @JvmStatic fun startBackend() {
            val data = System.getProperty("start.data").orEmpty()
            if (data.isBlank()) return
            backend = StandInBackend(File(data)).also { System.setProperty("zero.base.url", it.start()) }
        }

        @AfterClass @JvmStatic fun stopBackend() { backend?.stop(); backend = null }

        /** Sign-in stand-in (the code has no login screen): sends the username login that ZeroApi declares, keeps the
         *  LoginData it answers as a login does, then the app asks for the user's info. Returns the server's message
         *  when it refuses, leaving the user logged out. */
        fun signIn(name: String): String? {
            val body = BasePresenter.setPostParams(hashMapOf<String, Any>("username" to name))
            val answer = BTApp.getInstances().httpServer.loginWithUsername(body).blockingFirst()
            val data = answer?.data
            if (answer?.code != 0 || data == null) return answer?.message ?: "no answer"
            UserManager.getInstance().run { saveLoginData(data); requestUserInfo() }
            return null
        }
    }

    @Test fun run() {
        val steps = System.getProperty("start.steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        if (steps.firstOrNull()?.startsWith("open:") != true) {
            push(Class.forName(LAUNCHER).asSubclass(Activity::class.java), Intent(), -1)
            settle("start")
        }
        for (step in steps) {
            perform(step)
            settle(step)
        }
    }

    private fun perform(step: String) {
        val arg = step.substringAfter(':', "")
        when {
            step.startsWith("open:") -> open(arg)
            step.startsWith("click:") -> click(arg)
            step.startsWith("longclick:") -> click(arg, long = true)
            step.startsWith("type:") -> (find(arg.substringBefore('=')) as EditText).setText(arg.substringAfter('='))
            step == "back" -> dialog()?.onBackPressed() ?: top.onBackPressed()
            step.startsWith("login:") -> signIn(arg)?.let { println("login refused: $it") }
            step.startsWith("scroll:") ->
                (find(arg.substringBefore('=')) as RecyclerView).scrollToPosition(arg.substringAfter('=').toInt())
            step.startsWith("push:") -> JPushInterface.openNotification(top, arg)
            step.startsWith("pick:") -> pick(arg.split(',').map { it.trim() })
            step.startsWith("wait:") -> {
                idleBackground()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(arg.toLong()))
            }
            else -> throw IllegalArgumentException("unknown step: $step (open:, click:, longclick:, type:, scroll:, back, login:, push:, pick:, wait:)")
        }
    }

    private fun open(spec: String) {
        val cls = Class.forName(spec.substringBefore('?')).asSubclass(Activity::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        spec.substringAfter('?', "").split('&').filter { it.contains('=') }.forEach {
            val (k, v) = it.split('=', limit = 2)
            when {
                v.toIntOrNull() != null -> intent.putExtra(k, v.toInt())
                v == "true" || v == "false" -> intent.putExtra(k, v.toBoolean())
                else -> intent.putExtra(k, v)
            }
        }
        push(cls, intent, -1)
    }

    /** Stands in for the phone's gallery: the open picker hands the files to its result listener as the user's
     *  confirmed choice, then closes. */
    private fun pick(files: List<String>) {
        val listener = PictureSelectionConfig.listener
        if (top !is PictureSelectorActivity || listener == null) return println("(no picture picker open)")
        listener.onResult(files.map { LocalMedia().apply { path = File(it).absolutePath } })
        top.finish()
    }

    private fun push(cls: Class<out Activity>, intent: Intent, requestCode: Int) {
        stack.lastOrNull()?.controller?.pause()
        stack.add(Screen(Robolectric.buildActivity(cls, intent).setup(), requestCode))
        if (stack.size > 1) stack[stack.size - 2].controller.stop()
    }

    private fun click(target: String, long: Boolean = false) {
        val hit = if (target.startsWith("@id/")) find(target) else roots().firstNotNullOfOrNull { byText(it, target) }
        requireNotNull(hit) { "no visible view with text or description \"$target\"" }
        var v: View? = hit
        while (v != null && !(if (long) v.isLongClickable else v.isClickable)) v = v.parent as? View
        if (long) (v ?: hit).performLongClick() else (v ?: hit).performClick()
    }

    private fun find(ref: String): View {
        val name = ref.removePrefix("@id/")
        val id = top.resources.getIdentifier(name, "id", PKG)
        require(id != 0) { "no id $name in $PKG" }
        return roots().firstNotNullOfOrNull { it.findViewById<View>(id) } ?: error("no view @id/$name on screen")
    }

    private fun byText(v: View, text: String): View? {
        if (v.visibility != View.VISIBLE) return null
        if ((v as? TextView)?.text?.toString() == text || v.contentDescription?.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) byText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The views on screen, topmost first: a showing popup window, a showing dialog, then the current activity. */
    private fun roots(): List<View> = listOfNotNull(popup()?.contentView, dialog()?.window?.decorView, top.window.decorView)

    private fun popup(): PopupWindow? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }

    /** The topmost showing dialog: the last shown of those still showing (one shown under another shows when that closes). */
    private fun dialog(): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && (it.ownerActivity == null || it.ownerActivity === top) }

    /** Runs main-looper work and waits for background threads (Rx io, OkHttp) until the screen holds still. */
    private fun settle(step: String) {
        var last = ""
        var still = 0
        val end = System.currentTimeMillis() + 3000
        while (still < 4 && System.currentTimeMillis() < end) {
            idleBackground()
            follow()
            val now = render()
            if (now == last && shadowOf(Looper.getMainLooper()).isIdle && !busy()) still++ else still = 0
            last = now
        }
        println("\n>> $step")
        val toast = ShadowToast.getTextOfLatestToast() ?: ShadowToast.getLatestToast()?.view?.let(::firstText)
        if (ShadowToast.shownToastCount() > toasts || toast != lastToast) println("toast: \"$toast\"")
        toasts = ShadowToast.shownToastCount()
        lastToast = toast
        print(last)
    }

    private fun idleBackground() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A background thread of the app's libraries is running (not parked waiting for work). */
    private fun busy() = Thread.getAllStackTraces().keys.any { t ->
        t.state == Thread.State.RUNNABLE && BUSY.any { t.name.startsWith(it) }
    }

    /** Opens the activities the app started and closes the ones it finished. */
    private fun follow() {
        while (true) {
            val started = shadowOf(top).nextStartedActivityForResult ?: break
            shadowOf(top).nextStartedActivity
            val component = started.intent.component
            if (component == null) { println("(started ${started.intent}, no activity here for it)"); continue }
            val cls = try { Class.forName(component.className).asSubclass(Activity::class.java) }
                catch (e: ClassNotFoundException) { println("(started ${component.className}: not built)"); continue }
            push(cls, started.intent, started.requestCode)
            shadowOf(Looper.getMainLooper()).idle()
        }
        while (stack.size > 1 && (top.isFinishing || top.isDestroyed)) {
            val gone = stack.removeAt(stack.size - 1)
            val prev = stack.last().controller
            gone.controller.pause()
            prev.restart()
            if (gone.requestCode >= 0) {
                val s = shadowOf(gone.controller.get())
                shadowOf(prev.get()).callOnActivityResult(gone.requestCode, s.resultCode, s.resultIntent)
            }
            prev.resume()
            gone.controller.stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun render(): String {
        val out = StringBuilder("== ${top.javaClass.simpleName}${if (top.isFinishing) " (finished)" else ""} ==\n")
        tree(layout(top.window.decorView), 0, out)
        dialog()?.let { d ->
            out.append("-- dialog ${d.javaClass.simpleName} --\n")
            d.window?.decorView?.let { tree(layout(it), 0, out) }
        }
        popup()?.let { out.append("-- popup --\n"); tree(layout(it.contentView), 0, out) }
        return out.toString()
    }

    private fun layout(v: View): View {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
        return v
    }

    private fun tree(v: View, depth: Int, out: StringBuilder) {
        if (v.visibility != View.VISIBLE) return
        out.append("  ".repeat(depth)).append(v.javaClass.simpleName)
        if (v.id != View.NO_ID && v.id != 0) runCatching { v.resources.getResourceName(v.id) }.getOrNull()?.let {
            out.append(if (it.startsWith("android:")) " @android:id/" else " @id/").append(it.substringAfter('/'))
        }
        if (v is TextView) {
            if (v.text.isNullOrEmpty() && v is EditText && !v.hint.isNullOrEmpty()) out.append(" hint=").append(q(v.hint))
            else if (!v.text.isNullOrEmpty()) out.append(' ').append(q(v.text))
        }
        if (v is CompoundButton && v.isChecked) out.append(" [checked]")
        v.contentDescription?.let { out.append(" desc=").append(q(it)) }
        if (v is WebView) v.url?.let { out.append(" url=").append(q(it)) }
        out.append('\n')
        if (v is ViewGroup) for (i in 0 until v.childCount) tree(v.getChildAt(i), depth + 1, out)
    }

    private fun q(s: CharSequence) = "\"" + s.toString().replace("\n", "\\n") + "\""
}
