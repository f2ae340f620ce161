/*
 * A WebView that carries a two-way JS bridge. One proxy object is registered with the platform
 * bridge, and other JsInterface objects are kept in a map by namespace so the proxy can find them
 * and call them by reflection. Calls from native code to the page go through callHandler. While a
 * page is loading, those calls are queued in pendingCalls, and the page's dsinit call flushes
 * them. Load and reload requests are posted to the view's handler, and each one resets the queue
 * before the page starts loading.
 */
package com.dalsalor.zero.main.web.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.dalsalor.zero.utils.FileUtils
import java.io.File

/**
 * 封装WebView
 */
@SuppressLint("JavascriptInterface")
@Suppress("DEPRECATION")
class BaseWebView : WebView {

    /**
     * Both constructors pass the context through createConfigurationContext before it reaches
     * WebView.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(createConfigurationContext(context), attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(createConfigurationContext(context), attrs, defStyleAttr)

    private val webCachePath: String by lazy {  context.filesDir.absolutePath + "/webcache"}

    private var chromeClient: WebChromeClient? = null
    /**
     * Null means the page is ready and messages are sent at once; a list means a load is in
     * progress and messages wait there.
     */
    private var pendingCalls: MutableList<CallbackMessage>? = null

    @Volatile
    var alertBoxBlock: Boolean = true

    /**
     * Gives each message an increasing id, starting at 0 for the first call.
     */
    private var callbackCounter = 0

    companion object {
        private fun createConfigurationContext(context: Context): Context {
            // Only on API levels 21 and 22 is the WebView built on a context with a fresh
            // Configuration; every other level uses the given context unchanged.
            val context22 = if (Build.VERSION.SDK_INT in 21..22) {
                context.createConfigurationContext(Configuration())
            } else context
            return context22
        }
    }

    private val jsInterfaces = HashMap<String, JsInterface>()

    /**
     * The proxy is registered directly with super, so it is the object reached from the page.
     * JSInterfaceImpl goes through the overridden addJavascriptInterface into the map, so the page
     * can reach it only through the proxy under "_dsb".
     */
    init {
        initSettings()

        super.setWebChromeClient(BaseChromeClient(this))

        // 主动初始化代理Interface
        super.addJavascriptInterface(ProxyJSInterface(this), "_dsbridge")

        // 添加JS Bridge的接口类
        addJavascriptInterface(JSInterfaceImpl(this), JSInterfaceImpl.NAME_SPACE)
    }

    /**
     * Objects that are not JsInterface are dropped without notice, and a second object under the
     * same namespace replaces the first.
     */
    override fun addJavascriptInterface(jsInterface: Any, nameSpace: String) {
        if (jsInterface !is JsInterface){
            return
        }
        jsInterfaces[nameSpace] = jsInterface
    }

    /**
     * Besides the WebView cache, this removes all cookies, the two WebView databases and two cache
     * directories. A failed database delete is logged, and the file cleanup still runs.
     */
    override fun clearCache(includeDiskFiles: Boolean) {
        super.clearCache(includeDiskFiles)
        CookieManager.getInstance().removeAllCookies(null)
        try {
            context.deleteDatabase("webview.db")
            context.deleteDatabase("webviewCache.db")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val webCache = File(webCachePath)
        val webviewCache = File("${context.cacheDir.absolutePath}/webviewCache")
        if (webviewCache.exists()) {
            FileUtils.deleteFile(webviewCache)
        }
        if (webCache.exists()) {
            FileUtils.deleteDirectory(webCache)
        }
    }

    /**
     * native call js，页面未初始化完成时先缓存
     */
    fun callHandler(method: String, args: Array<Any?>?) {
        val message = CallbackMessage(method, callbackCounter++, args)

        // If pendingCalls is null, the safe call gives null and the message runs at once. If
        // pendingCalls is a list, add returns true and the message is queued. For example, a call
        // made during a load waits until dsinit.
        if (pendingCalls?.add(message) == null) {
            executeScript(message.toString())
        }
    }

    /**
     * 立刻执行接口
     */
    fun flushPendingCalls() {
        // Bridge calls such as dsinit arrive off the UI thread, so the flush is posted. It sends
        // queued messages in order and then sets the queue to null, so later calls go out
        // directly.
        post {
            pendingCalls?.forEach {
                executeScript(it.toString())
            }
            pendingCalls = null
        }
    }

    fun executeScript(script: String) {
        post {
            // native passive call js
            evaluateScriptOnUi(this@BaseWebView, script)
        }
    }

    /**
     * Returns the client stored by setWebChromeClient, which is null until one is set. It is not
     * the BaseChromeClient installed in init.
     */
    override fun getWebChromeClient(): WebChromeClient? {
        return chromeClient
    }

    fun getJsInterface(nameSpace: String): JsInterface? {
        return jsInterfaces[nameSpace]
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initSettings() {
        //允许WebView使用cookie,加载动态使用
        CookieManager.getInstance().setAcceptThirdPartyCookies(this,true)
        val settings = settings
        // 启用javascript
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // 允许WebView使用File协议
        settings.allowFileAccess = true
        //自适应屏幕
        settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
        // 是否使用缓存
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Mixed content in compatibility mode
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    /**
     * The message JSON becomes the argument of window._handleMessageFromNative, and the script's
     * result is discarded.
     */
    private fun evaluateScriptOnUi(webView: BaseWebView, script: String) {
        super.evaluateJavascript(
            "window._handleMessageFromNative($script)",
            null
        )
    }

    private fun loadUrlOnUi(url: String, webView: BaseWebView) {
        webView.let {
            // A javascript: URL runs inside the current page and keeps the queue. Any other URL
            // starts a new page, so a fresh empty queue holds calls until that page calls dsinit.
            if (!url.startsWith("javascript:")) {
                it.pendingCalls = arrayListOf()
            }
            super.loadUrl(url)
        }
    }

    private fun loadUrlWithHeadersOnUi(url: String, webView: BaseWebView, additionalHttpHeaders: Map<String, String>) {
        webView.let {
            if (!url.startsWith("javascript:")) {
                it.pendingCalls = arrayListOf()
            }
            super.loadUrl(url, additionalHttpHeaders)
        }
    }

    private fun reloadOnUi(webView: BaseWebView) {
        webView.let {
            // A reload always starts a new page, so the queue is always reset here.
            it.pendingCalls = arrayListOf()
            super.reload()
        }
    }

    override fun loadUrl(url: String) {
        // Loading is posted, so callers on any thread reach the WebView on its handler thread.
        post {
            loadUrlOnUi(url, this@BaseWebView)
        }
    }

    override fun reload() {
        post {
            reloadOnUi(this@BaseWebView)
        }
    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        post {
            loadUrlWithHeadersOnUi(url, this@BaseWebView, additionalHttpHeaders)
        }
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        this.chromeClient = client
    }
}
