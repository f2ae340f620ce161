/*
 * Registered directly with the WebView's bridge as "_dsbridge". Its call method takes
 * "namespace.method" and a JSON argument string, finds the JsInterface for that namespace in
 * BaseWebView, and invokes the named one-argument method by reflection. The reply is always JSON
 * text: code 0 with the method's return value as data, or code -1 when the name, interface, method
 * lookup or invocation fails.
 */
package com.dalsalor.zero.main.web.view

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import org.json.JSONException
import org.json.JSONObject

class ProxyJSInterface(private val webView: BaseWebView) {

    @Keep
    @JavascriptInterface
    @Suppress("UNUSED_PARAMETER")
    fun call(nameSpaceAndMethod: String, argStr: String): String {

        val pair = splitNameSpaceAndMethod(nameSpaceAndMethod) ?: return errorResponse()
        val nameSpace = pair.first
        val name = pair.second

        val jsInterface = webView.getJsInterface(nameSpace) ?: return errorResponse()
        val jsMethod = try {
            // Only methods that take one Any parameter and carry @JavascriptInterface can be
            // called; any other method gives an error reply.
            val method = jsInterface::class.java.getMethod(name, Any::class.java)
            if (method.getAnnotation(JavascriptInterface::class.java) != null) {
                method
            }else{
                null
            }
        } catch (e: Exception) {
            null
        } ?: return errorResponse()

        // A string that is not JSON gives a null argument. Otherwise the "data" field is passed,
        // so {"data":{"from":"x"}} passes that inner JSONObject, and a missing field passes null.
        val argument = try {
            JSONObject(argStr)
        }catch (e: JSONException) {
            null
        }?.opt("data")

        try {
            jsMethod.isAccessible = true
            // A void method, or one that returns null, leaves the data key absent, because
            // JSONObject.put with null removes the key.
            return successResponse(jsMethod.invoke(jsInterface, argument))
        } catch (e: Exception) {
            return errorResponse()
        }
    }

    private fun splitNameSpaceAndMethod(name: String?): Pair<String, String>? {
        if (name == null) return null
        val index = name.indexOf(".")
        if (index == -1) return null
        val namespace = name.substring(0, index)
        val method = name.substring(index + 1)
        return Pair(namespace, method)
    }

    private fun errorResponse(): String {
        return JSONObject().apply {
            try {
                put("code", -1)
            } catch (e: JSONException) { }
        }.toString()
    }

    private fun successResponse(data: Any?): String {
        return JSONObject().apply {
            try {
                put("code", 0)
                put("data", data)
            } catch (e: JSONException) { }
        }.toString()
    }
}
