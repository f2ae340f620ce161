/*
 * Holds the built-in bridge methods that pages reach under "_dsb" through ProxyJSInterface:
 * releasing queued native calls, checking whether a native method exists, switching BaseWebView's
 * alertBoxBlock, and closing the page. Each bridge method takes a single Any? argument, which
 * matches the signature ProxyJSInterface looks up by reflection.
 */
package com.dalsalor.zero.main.web.view

import android.app.Activity
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import org.json.JSONObject

@Keep
class JSInterfaceImpl(private val webView : BaseWebView): JsInterface {

    companion object {
        const val NAME_SPACE = "_dsb"
    }

    /**
     * Splits at the first dot: "a.b.c" gives ("a", "b.c"), and a name with no dot gives null.
     */
    private fun getNameSpaceAndMethod(name: String?): Pair<String, String>? {
        if (name == null) return null
        val index = name.indexOf(".")
        if (index == -1) return null
        val namespace = name.substring(0, index)
        val method = name.substring(index + 1)
        return Pair(namespace, method)
    }

    @Keep
    @JavascriptInterface
    @Suppress("UNUSED_PARAMETER")
    fun dsinit(arg: Any?) {
        // The page calls this once it is ready, which sends every native call that was queued
        // during the load.
        webView.flushPendingCalls()
    }

    @Keep
    @JavascriptInterface
    fun hasNativeMethod(arg: Any?): Boolean {
        if (arg == null || arg !is JSONObject) {
            return false
        }
        val name: String = arg.optString("name")
        val nameStr = getNameSpaceAndMethod(name.trim())
        val nameSpace = nameStr?.first ?: return false
        val method = nameStr.second
        val jsInterface = webView.getJsInterface(nameSpace) ?: return false
        val exist = try {
            // As in ProxyJSInterface.call, the method must take exactly one Any parameter and
            // carry @JavascriptInterface; a lookup failure counts as absent.
            val jsMethod = jsInterface::class.java.getMethod(method, Any::class.java)
            val annotation: Annotation? = jsMethod.getAnnotation(JavascriptInterface::class.java)
            annotation != null
        } catch (e: Exception) {
            false
        }

        if (!exist) return false
        val type: String = arg.optString("type")
        val types = type.trim()

        // Even when the method exists, the answer is true only if type is "all" or "syn"; any
        // other type gives false.
        return types == "all" || types == "syn"
    }

    @Keep
    @JavascriptInterface
    @Suppress("UNUSED_PARAMETER")
    fun returnValue(args: Any?) { }

    @Keep
    @JavascriptInterface
    @Suppress("UNUSED_PARAMETER")
    fun disableJavascriptDialogBlock(arg: Any?) {
        if (arg == null) return
        if (arg !is JSONObject) return
        // If "disable" is true, blocking turns off. If the key is missing, optBoolean gives false,
        // so blocking stays on.
        webView.alertBoxBlock = !arg.optBoolean("disable")
    }

    @Keep
    @JavascriptInterface
    fun closePage(arg: Any?): String? {
        // Back navigation happens only when the WebView's context is an Activity; otherwise the
        // action does nothing.
        runOnMainThread {
            when (val context = webView.context) {
                is Activity -> {
                    context.onBackPressed()
                }
            }
        }
        return null
    }

    private fun runOnMainThread(action: () -> Unit) {
        val context = webView.context
        // When the context is an Activity, the action uses runOnUiThread; otherwise it falls back
        // to posting on the WebView.
        if (context is Activity) {
            context.runOnUiThread {
                action.invoke()
            }
        } else {
            webView.post {
                action.invoke()
            }
        }
    }
}
