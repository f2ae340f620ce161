/*
 * Renders an HTML fragment from a ContentListBean inside a WebView that this holder creates once
 * and adds to clRoot. Later binds reuse that WebView and load the new content into it. Before
 * loading, the content gets a stylesheet link in front, and every img tag gets an inline style.
 * Link taps are intercepted: URLs containing game/<digits> open the game info screen,
 * type/<digits> open the topic screen, and any other URL falls back to default WebView handling.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.graphics.Color
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.details.ContentListBean
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.game.activity.GameTopicActivity
import com.dalsalor.zero.utils.AppLogUtil
import com.dalsalor.zero.utils.StringUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ContentWebItemBinding

class ContentWebViewHolder(val binding: ContentWebItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The timestamp query parameter changes on every call, so the stylesheet URL is never the same
     * twice and an earlier cached copy is not matched by URL.
     */
    fun wrapHtml(htmlContent: String): String {
        return "<link href=\"https://cdn.example/share-1yuan/common/android.css?t=${System.currentTimeMillis()}\" rel=\"stylesheet\">$htmlContent"
    }

    /**
     * Returns the new WebView only on the first call for this holder and null on the reuse path,
     * so a null result means the content was loaded into the existing view.
     */
    fun createWebView(data: ContentListBean, keepBackground: Boolean): WebView? {
        val content = data.data.toString()
        //回收webview重用
        if (binding.clRoot.childCount > 0) {
            // If clRoot has children but none with id webView, nothing is loaded and null is still
            // returned.
            binding.clRoot.findViewById<WebView>(R.id.webView)?.loadDataWithBaseURL(null, wrapHtml(content).replace("<img", "<img style=\"max-width:100%;height:auto;\""), "text/html", "UTF-8", null)
            return null
        }
        // 创建网页容器
        val webView = WebView(itemView.context)

        // This id is what the reuse branch looks up with findViewById on later binds.
        webView.id = R.id.webView

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // 设置网页样式
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.blockNetworkImage = false
        webView.settings.allowFileAccess = true
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // A transparent WebView lets the row's own background show behind the HTML.
        if (!keepBackground) {//清除底色
            webView.setBackgroundColor(Color.TRANSPARENT)
            webView.background?.alpha = 2
        }


        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                AppLogUtil.logInfo(ContentWebViewHolder::class.java.simpleName, " url:$url")
                // Builds the pattern (game|type)\/\d+, so a URL ending in game/123 yields the
                // match game/123.
                val regex: String = String.format("(%s|%s)\\/\\d+", "game", "type")
                val match = StringUtils.findRegexMatch(url, regex)
                if (TextUtils.isEmpty(match)) {
                    return super.shouldOverrideUrlLoading(view, url)
                } else if (match.startsWith("game")) {
                    // Index 1 of the slash split is the digits after game/, for example 123.
                    val id = StringUtils.splitAndGet(match, "\\/", 1)
                    if (!TextUtils.isEmpty(id)){
                        AppLogUtil.logInfo(ContentWebViewHolder::class.java.simpleName, " splitStringByIndex:${id}")
                        val context = itemView.context
                        GameInfoActivity.start(context, id.toInt())
                        return true
                    }
                } else if (match.startsWith("type")){
                    val id = StringUtils.splitAndGet(match, "\\/", 1)
                    if (!TextUtils.isEmpty(id)){
                        AppLogUtil.logInfo(ContentWebViewHolder::class.java.simpleName, " splitStringByIndex:${id}")
                        val context = itemView.context
                        GameTopicActivity.start(context, id)
                    }
                }
                // Any matched game or type URL is consumed here, so the WebView never navigates to
                // it, even when no id was found.
                return true
            }
        }

        // 加载网页内容
        val newContent = wrapHtml(content).replace("<img", "<img style=\"max-width:100%;height:auto;\"")
        AppLogUtil.logInfo(ContentWebViewHolder::class.java.simpleName, " content:$newContent")
        webView.loadDataWithBaseURL(null, newContent, "text/html", "UTF-8", null)

        webView.reload()
        // Once the WebView is attached, clRoot has a child, so the next call takes the reuse
        // branch.
        binding.clRoot.addView(webView)
        return webView
    }
}
