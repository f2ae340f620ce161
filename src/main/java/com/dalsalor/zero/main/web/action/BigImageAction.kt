/*
 * Collects the image URLs from the urls array and opens ViewBigImageActivity with them and the
 * index field. Nothing is opened when the array is missing or empty.
 */
package com.dalsalor.zero.main.web.action

import android.app.Activity
import android.content.Intent
import app.webaction.WebAction
import com.dalsalor.zero.main.game.activity.ViewBigImageActivity
import org.json.JSONObject

/**
 * 查看大图：urls 为图片地址，index 为先显示的一张
 */
class BigImageAction(private val activity: Activity) : WebAction {
    override fun execute(json: JSONObject, callback: (String) -> Unit): Any? {
        val urls = json.optJSONArray("urls") ?: return null
        // optString turns each entry into text, giving an empty string for a missing entry instead
        // of throwing.
        val images = ArrayList((0 until urls.length()).map { urls.optString(it) })
        if (images.isEmpty()) return null
        // The index field, 0 if missing, goes in as code, and select is always 2.
        val intent = Intent(activity, ViewBigImageActivity::class.java)
            .putExtra("select", 2)
            .putExtra("code", json.optInt("index"))
            .putStringArrayListExtra("imageUri", images)
        activity.startActivity(intent)
        return null
    }
}
