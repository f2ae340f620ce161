/*
 * Sits between the WebView and the client set on BaseWebView. Progress, title, icon and JS dialogs
 * are forwarded to webView.webChromeClient, or to the default handling when no client is set. When
 * alertBoxBlock is false, the three JS dialogs are answered at once and never reach that client.
 */
package com.dalsalor.zero.main.web.view

import android.graphics.Bitmap
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * BaseWebView 自己的 ChromeClient：转发给页面设置的 client(webView.webChromeClient)；
 * 关闭对话框阻塞(alertBoxBlock = false)时 JS 的 alert/confirm/prompt 直接确认返回
 */
class BaseChromeClient(private val webView: BaseWebView) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // These callbacks return Unit, so the elvis falls back to super only when no client is
        // set.
        webView.webChromeClient?.onProgressChanged(view, newProgress) ?: super.onProgressChanged(view, newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        webView.webChromeClient?.onReceivedTitle(view, title) ?: super.onReceivedTitle(view, title)
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        webView.webChromeClient?.onReceivedIcon(view, icon) ?: super.onReceivedIcon(view, icon)
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        if (!webView.alertBoxBlock) {
            // Confirming and returning true tells the WebView the dialog was handled, so the
            // script goes on and nothing is shown.
            result.confirm()
            return true
        }
        // With blocking on, the set client decides; with no client set, the default handling
        // applies.
        return webView.webChromeClient?.onJsAlert(view, url, message, result) ?: super.onJsAlert(view, url, message, result)
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        if (!webView.alertBoxBlock) {
            result.confirm()
            return true
        }
        return webView.webChromeClient?.onJsConfirm(view, url, message, result) ?: super.onJsConfirm(view, url, message, result)
    }

    override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult): Boolean {
        if (!webView.alertBoxBlock) {
            // The prompt is answered with its own default value.
            result.confirm(defaultValue)
            return true
        }
        return webView.webChromeClient?.onJsPrompt(view, url, message, defaultValue, result)
            ?: super.onJsPrompt(view, url, message, defaultValue, result)
    }
}
