/*
 * Shows a full-width dialog with a transparent background that hosts a WebView, loads a
 * verification page and passes the page's result back through callback. onCreate sets the content
 * view and the window layout, then initWebView configures the WebView, attaches WebJsApi and
 * starts the load. A VerificationEvent under the web_verification tag goes to callback and then
 * dismisses the dialog, while a main-frame load error or the JS bridge's dismiss callback closes
 * it without calling callback.
 */
package com.dalsalor.zero.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.dalsalor.zero.bean.login.VerificationEvent
import com.dalsalor.zero.main.web.WebJsApi
import com.dalsalor.zero.utils.DisplayUtils
import com.dalsalor.zero.utils.ToastUtils
import com.dalsalor.zerohly.R
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode
import com.dalsalor.zerohly.databinding.VerificationWebBinding

class VerificationWebDialog(
    val activity: Activity,
    private val callback: (VerificationEvent) -> Unit
) : BTDialog(activity) {

    /**
     * Inflated with the dialog's context when the dialog is built, so binding is ready before
     * onCreate sets binding.root as content.
     */
    private val binding = VerificationWebBinding.inflate(LayoutInflater.from(context))

    private var loaded = false
    private lateinit var mJsApi : WebJsApi

    /**
     * callback runs before dismiss, so the caller gets the event while the dialog is still
     * showing.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "web_verification")
    private fun onVerification(event : VerificationEvent){
        callback.invoke(event)
        dismiss()
    }

    class VerificationWebChromeClient : WebChromeClient()

    private fun initWebView(){
        val webview = binding.webView
        webview.setWebChromeClient(VerificationWebChromeClient())
        webview.setWebViewClient(object : WebViewClient(){
            // A main-frame load error closes the dialog with a retry toast, and callback is never invoked
            // in that case.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Failures of sub-resources such as images or scripts are ignored, and only a
                // failure of the page itself ends the dialog.
                if (request?.isForMainFrame != true) return
                loaded = false
                ToastUtils.showToast(activity, activity.getString(R.string.network_error_retry))
                dismiss()
            }
        })
        webview.settings.javaScriptEnabled = true
        webview.settings.useWideViewPort = true
        webview.settings.loadWithOverviewMode = true

        mJsApi = WebJsApi.addJavascriptObject(webview, activity)
        /**
         * This path closes the dialog without invoking callback, unlike onVerification.
         */
        mJsApi.setDismissCallback {
            dismiss()
        }
        webview.settings.builtInZoomControls = true
        /**
         * A text zoom of 100 keeps page text at its own size whatever the system font scale is.
         */
        webview.settings.textZoom = 100
        webview.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS //设置适应屏幕

        webview.settings.savePassword = true
        webview.settings.saveFormData = true
        webview.settings.setGeolocationEnabled(true)
        webview.settings.domStorageEnabled = true
        webview.requestFocus()
        webview.settings.javaScriptCanOpenWindowsAutomatically = true

        webview.loadUrl("https://share.app.example/verification/tencent")
        webview.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.let {
            it.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.transparent))
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight(activity))
        }
        // Runs after setContentView and the window setup, so the WebView is already in the
        // dialog's layout when the page starts loading.
        initWebView()
    }
}
