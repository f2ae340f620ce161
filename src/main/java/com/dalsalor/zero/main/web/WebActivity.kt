/*
 * Opens the url extra in a BaseWebView that has a back button and a title bar. setUp, which other
 * screens also use, wires up title updates, request interception and the JS bridge. This activity
 * then finishes itself when the page asks to dismiss. Back goes through the page history before
 * leaving, and the web view is destroyed with the activity.
 */
package com.dalsalor.zero.main.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.webaction.WebResourceInterceptor
import com.dalsalor.zero.base.BTBaseActivity
import com.dalsalor.zero.main.web.view.BaseWebView
import com.dalsalor.zerohly.databinding.ActivityWebBinding

/**
 * 网页容器：BaseWebView 打开 extra "url"，标题取页面标题；页面经 JS Bridge 调用 WebJsApi，图片请求走 Glide 缓存。
 */
class WebActivity : BTBaseActivity() {

    companion object {
        const val URL = "url"

        @JvmStatic
        fun jump(context: Context, url: String?) {
            val intent = Intent(context, WebActivity::class.java).putExtra(URL, url)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** The set-up the app's page views share: the page title in titleView, images through Glide's cache and the
         *  JS bridge (WebJsApi), which it returns. */
        @JvmStatic
        fun setUp(webView: BaseWebView, activity: Activity, titleView: TextView): WebJsApi {
            webView.webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    titleView.text = title
                }
            }
            // Interception is switched on before the client that uses it is installed.
            WebResourceInterceptor.setEnabled(true)
            webView.webViewClient = object : WebViewClient() {
                override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? =
                    WebResourceInterceptor.intercept(view, request) ?: super.shouldInterceptRequest(view, request)

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // Shows the view's current title when a page starts, until onReceivedTitle
                    // replaces it.
                    titleView.text = view?.title
                }
            }
            // The bridge object is returned so the caller can set its dismiss callback.
            return WebJsApi.addJavascriptObject(webView, activity)
        }
    }

    lateinit var mBinding: ActivityWebBinding

    lateinit var jsApi: WebJsApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.ivBack.setOnClickListener { onBackPressed() }
        // setUp runs before loadUrl so the clients and the bridge are in place for the first page.
        jsApi = setUp(mBinding.webView, this, mBinding.tvTitle)
        jsApi.setDismissCallback { finish() }
        mBinding.webView.loadUrl(intent.getStringExtra(URL) ?: "")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back steps through the page's history first and leaves the screen only when there is
        // none.
        if (mBinding.webView.canGoBack()) mBinding.webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // The web view is destroyed before the activity itself goes.
        mBinding.webView.destroy()
        super.onDestroy()
    }
}
