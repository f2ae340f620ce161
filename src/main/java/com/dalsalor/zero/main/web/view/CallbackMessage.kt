/*
 * Turns one native call to the page into the JSON text that BaseWebView passes to
 * window._handleMessageFromNative, holding the method, the callbackId and data. Data holds the
 * argument array already as text, for example "[1,\"a\"]", and falls back to "[]" if the
 * conversion fails.
 */
package com.dalsalor.zero.main.web.view

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CallbackMessage(val method: String, val callbackId: Int, val args: Array<out Any?>?) {

    override fun toString(): String {
        val arguments = try {
            JSONArray(args?.toList()).toString()
        } catch (e: JSONException) {
            JSONArray().toString()
        }

        return JSONObject().apply {
            try {
                put("method", method)
                put("callbackId", callbackId)
                put("data", arguments)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }.toString()
    }
}
