/*
 * Registers itself on a BaseWebView under the namespace app and exposes three bridge methods.
 * action picks a WebAction by the type field, runs it on the main thread and returns its result to
 * the page; the action's callback names a page handler, which is then called. verification posts
 * an EventBus event, and dismiss runs the callback the owner has set.
 */
package com.dalsalor.zero.main.web

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import app.webaction.WebActionFactory
import com.dalsalor.zero.bean.login.VerificationEvent
import com.dalsalor.zero.main.web.view.BaseWebView
import com.dalsalor.zero.main.web.view.JsInterface
import org.json.JSONObject
import org.simple.eventbus.EventBus
import java.util.concurrent.FutureTask

/**
 * 页面调用的原生接口，命名空间 [NAME_SPACE]：_dsbridge.call("app.action", '{"data":{"type":"save_image",...}}')。
 * action 交给 WebActionFactory 的 WebAction 在主线程执行，返回其结果；WebAction 回调的 handler 名由 callHandler 调回页面。
 */
@Keep
class WebJsApi(private val webView: BaseWebView, private val activity: Activity) : JsInterface {

    companion object {
        const val NAME_SPACE = "app"

        @JvmStatic
        fun addJavascriptObject(webView: BaseWebView, activity: Activity): WebJsApi {
            val api = WebJsApi(webView, activity)
            // The object is registered before it is returned, so the page can call it once a page
            // loads.
            webView.addJavascriptInterface(api, NAME_SPACE)
            return api
        }
    }

    /**
     * Stays null, and dismiss does nothing, until setDismissCallback is called.
     */
    private var dismissCallback: (() -> Unit)? = null

    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    /** 页面功能：data.type 选出 WebAction，其余字段是它的参数 */
    @Keep
    @JavascriptInterface
    fun action(arg: Any?): Any? {
        // Any argument that is not a JSONObject gets null back.
        val json = arg as? JSONObject ?: return null
        return onMainThread {
            // An unknown type gives no action, so the result is null; an empty handler name calls
            // nothing on the page.
            WebActionFactory.create(activity, json.optString("type"))?.execute(json) { handler ->
                if (handler.isNotEmpty()) webView.callHandler(handler, null)
            }
        }
    }

    /** 验证通过：结果经 EventBus 以 "web_verification" 发出 */
    @Keep
    @JavascriptInterface
    @Suppress("UNUSED_PARAMETER")
    fun verification(arg: Any?) {
        EventBus.getDefault().post(VerificationEvent(), "web_verification")
    }

    /** 页面请求关闭 */
    @Keep
    @JavascriptInterface
    @Suppress("UNUSED_PARAMETER")
    fun dismiss(arg: Any?) {
        // The owner's callback runs on the main thread, which finishing the activity in
        // WebActivity relies on.
        onMainThread { dismissCallback?.invoke() }
    }

    private fun <T> onMainThread(block: () -> T): T {
        // On the main thread the block runs directly, because posting it and then waiting would
        // block that thread forever.
        if (Looper.myLooper() == Looper.getMainLooper()) return block()
        val task = FutureTask(block)
        Handler(Looper.getMainLooper()).post(task)
        // get() blocks the calling bridge thread until the main thread has run the block; it
        // returns the block's result or rethrows its failure as an ExecutionException.
        return task.get()
    }
}
