/*
 * Serves WebView image requests from a file that Glide supplies, instead of leaving them to the
 * WebView's own loading. Once setEnabled(true) has been called, intercept filters URLs through
 * getImageMimePair, fetches the file with Glide and streams it back. Returning null at any step
 * leaves the request to the WebView.
 */
package app.webaction

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.dalsalor.zero.utils.StringUtils
import com.bumptech.glide.Glide

import java.io.File
import java.io.FileInputStream

import kotlin.Pair

public object WebResourceInterceptor {

    /**
     * 是否启用intercept
     */
    private var enabled = false

    public fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun intercept(view: WebView?, request: WebResourceRequest?): WebResourceResponse?{
        if (!enabled){
            return null
        }
        if (view == null || request == null){
            return null
        }
        val url = request.url.toString()
        val pair = getImageMimePair(url)
        if (pair == null){
            return null
        }
        try {
            // submit().get() blocks the calling thread until Glide supplies the file, and any
            // failure lands in the catch and yields null.
            val f: File? = Glide.with(view)
                .asFile()
                .load(url)
                .submit()
                .get()
            // A missing or empty file returns null.
            if (f?.exists() == true && f.length() > 0) {
                val fis = FileInputStream(f)
                return WebResourceResponse(pair.second, "utf-8", fis)
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 获取图片的MIME映射
     * @return Pair<String, String>?, 第一个元素为链接
     */
    fun getImageMimePair(url: String?): Pair<String, String>? = when {
        url == null || StringUtils.isEmpty(url) -> {
            null
        }
        url.endsWith(".png") -> {
            Pair(url, "image/png")
        }
        url.endsWith(".jpg") -> {
            Pair(url, "image/jpg")
        }
        url.endsWith(".gif") -> {
            Pair(url, "image/gif")
        }
        // 链接以gif结尾但不是.gif时，按路径判断
        url.endsWith("gif") -> {
            val p = Uri.parse(url).path
            when {
                p == null -> {
                    null
                }
                p.endsWith(".gif") -> {
                    Pair(url, "image/gif")
                }
                p.endsWith(".png") -> {
                    Pair(url, "image/png")
                }
                else -> {
                    null
                }
            }
        }
        else -> {
            null
        }
    }
}
