/*
 * Shares a web page link built from the url, title, content and thumb fields through ShareHelper,
 * and returns null at once.
 */
package com.dalsalor.zero.main.web.action

import android.app.Activity
import app.webaction.WebAction
import org.json.JSONObject
import share.ShareHelper

/**
 * 分享网页链接(url、title、content、thumb)，分享成功后回调 callback；没有 url 时不分享
 */
class ShareUrlPageAction(private val activity: Activity) : WebAction {
    override fun execute(json: JSONObject, callback: (String) -> Unit): Any? {
        val url = json.optString("url")
        if (url.isEmpty()) return null
        // After a successful share, the callback field (empty if absent) goes to the callback;
        // WebJsApi calls the page handler only when that name is not empty.
        ShareHelper.createPageUrl(activity)
            .setContent(json.optString("title"), json.optString("content"), url, json.optString("thumb"))
            .onResult { if (it) callback.invoke(json.optString("callback", "")) }
            .share()
        return null
    }
}
