package com.dalsalor.zero.main.web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.webaction.WebResourceInterceptor
import com.dalsalor.zero.base.BTBaseActivity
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
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    lateinit var mBinding: ActivityWebBinding

    lateinit var jsApi: WebJsApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.ivBack.setOnClickListener { onBackPressed() }
        val webView = mBinding.webView
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                mBinding.tvTitle.text = title
            }
        }
        WebResourceInterceptor.setEnabled(true)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? =
                WebResourceInterceptor.intercept(view, request) ?: super.shouldInterceptRequest(view, request)

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                mBinding.tvTitle.text = view?.title
            }
        }
        jsApi = WebJsApi.addJavascriptObject(webView, this)
        jsApi.setDismissCallback { finish() }
        webView.loadUrl(intent.getStringExtra(URL) ?: "")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (mBinding.webView.canGoBack()) mBinding.webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        mBinding.webView.destroy()
        super.onDestroy()
    }
}
