/*
 * Drives the captcha dialog under Robolectric: each test shows it over a fresh activity, finds its
 * web view, and plays the page's part by calling the registered JavaScript interface or the web
 * view client's error hook directly. Results are read from the callback list, the dialog's
 * isShowing flag and the latest toast.
 */
package com.dalsalor.zero.dialog

import android.os.Looper
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import androidx.appcompat.app.AppCompatActivity
import com.dalsalor.zero.bean.login.VerificationEvent
import com.dalsalor.zero.main.web.view.BaseWebView
import com.dalsalor.zero.main.web.view.ProxyJSInterface
import com.dalsalor.zerohly.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.widget.TextView

/** The captcha page in a dialog: its result comes back through the bridge and the event bus. */
@RunWith(RobolectricTestRunner::class)
class VerificationWebDialogTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own created, started and
     * resumed activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Shows the dialog, then idles the main looper so work it posted, such as loading the page,
     * has run before the web view is looked up by R.id.web_view.
     */
    private fun show(callback: (VerificationEvent) -> Unit): Pair<VerificationWebDialog, BaseWebView> {
        val dialog = VerificationWebDialog(activity, callback).apply { show() }
        shadowOf(Looper.getMainLooper()).idle()
        return dialog to dialog.findViewById(R.id.web_view)
    }

    @Test
    fun theCaptchaResultReachesTheCallerAndClosesTheDialog() {
        val events = ArrayList<VerificationEvent>()
        val (dialog, webView) = show { events += it }
        assertEquals("https://share.app.example/verification/tencent", shadowOf(webView).lastLoadedUrl)
        val bridge = shadowOf(webView).getJavascriptInterface("_dsbridge") as ProxyJSInterface
        // The call returns a JSON string whose code must be 0. The callback fires and the dialog
        // closes with no looper idle in between, so this path completes inside the call.
        assertEquals(0, org.json.JSONObject(bridge.call("app.verification", """{"data":{}}""")).getInt("code"))
        assertEquals(1, events.size)
        assertFalse(dialog.isShowing)

        // the page may close it without a result
        val (closed, page) = show { events += it }
        (shadowOf(page).getJavascriptInterface("_dsbridge") as ProxyJSInterface).call("app.dismiss", "{}")
        // app.dismiss is checked only after idling, so a dismissal posted to the main thread is
        // counted. The unchanged event count shows no result was delivered.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(closed.isShowing)
        assertEquals(1, events.size)
    }

    @Test
    fun aPageThatFailsToLoadClosesWithARetryMessage() {
        val (dialog, webView) = show { }
        // Feeds the client a host-lookup failure for the page URL. mainFrame decides whether the
        // request is for the page itself or for a resource inside it.
        fun fail(mainFrame: Boolean) = shadowOf(webView).webViewClient.onReceivedError(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://share.app.example/verification/tencent")
            override fun isForMainFrame() = mainFrame
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, object : WebResourceError() {
            override fun getErrorCode() = ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        // a part of the page (an image, a script) that fails leaves the captcha open
        fail(mainFrame = false)
        assertTrue(dialog.isShowing)
        Thread.sleep(1600) // ToastUtils shows one toast per 1.5 s in the whole process
        fail(mainFrame = true)
        assertFalse(dialog.isShowing)
        // The toast carries its own view, so its text is read from that view's R.id.text TextView.
        val toast = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text
        assertEquals(activity.getString(R.string.network_error_retry), toast)
    }
}
