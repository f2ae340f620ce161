/*
 * Renders an HTML fragment from ContentListBean in a WebView row and sends some in-page links to
 * native screens. loadContent configures the WebView, prepends a stylesheet link, limits image
 * width, and loads the HTML. Its WebViewClient looks in each navigated URL for a game/<digits> or
 * type/<digits> segment and opens GameInfoActivity or GameTopicActivity instead. releaseWebView
 * stops and destroys the WebView, after which it should not be used to load again.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.details.ContentListBean
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.game.activity.GameTopicActivity
import com.dalsalor.zero.utils.AppLogUtil
import com.dalsalor.zero.utils.StringUtils
import com.dalsalor.zerohly.databinding.TextContentBinding

class WebContentViewHolder(
    private var mBinding: TextContentBinding
) : RecyclerView.ViewHolder(mBinding.root) {

    fun releaseWebView() {
        // Exceptions during teardown are printed and swallowed, so the caller continues.
        try {
            mBinding.webView.run {
                stopLoading()
                removeAllViewsInLayout()
                removeAllViews()
                destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addCssLink(html: String): String {
        // Appending the current time to the query gives every load a different stylesheet URL, so
        // a cached copy is not reused.
        return "<link href=\"https://static.example/hybrid/android.css?t=" + System.currentTimeMillis() + "\" rel=\"stylesheet\">" + html
    }

    fun loadContent(data: ContentListBean, showBackground: Boolean) {
        val content = data.data.toString()
        mBinding.webView.run {
            setLayerType(View.LAYER_TYPE_HARDWARE, null) //开启硬件加速
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS //适应屏幕，内容将自动适应屏幕大小
            settings.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
            settings.blockNetworkImage = false
            settings.allowFileAccess = true //设置可以访问文件
            //设置背景透明
            if (!showBackground) {
                setBackgroundColor(Color.TRANSPARENT)
                background.alpha = 2
            }

            // A new client is installed on every loadContent call, capturing this holder's
            // itemView context for navigation.
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    webView: WebView,
                    url: String
                ): Boolean {
                    AppLogUtil.logInfo(WebContentViewHolder::class.java.simpleName, " url:$url")
                    // The pattern matches a segment such as "game/123" or "type/45". The match is
                    // split on "/" and element 1 is the id. For example, ".../game/123?x=1" yields
                    // "123", which opens GameInfoActivity with 123.
                    val matchRegex =
                        String.format("(%s|%s)\\/\\d+", "game", "type")//获取游戏id
                    val splitRegex = "\\/"
                    val findString = StringUtils.findRegexMatch(url, matchRegex)
                    if (TextUtils.isEmpty(findString)) {
                        // URLs without such a segment go to the default handling, which leaves the
                        // WebView to load them itself.
                        return super.shouldOverrideUrlLoading(webView, url)
                    }
                    if (findString!!.startsWith("game")) {
                        val splitDesignStr = StringUtils.splitAndGet(findString, splitRegex, 1)
                        if (!TextUtils.isEmpty(splitDesignStr)) {
                            AppLogUtil.logInfo(
                                WebContentViewHolder::class.java.simpleName,
                                " splitStringByIndex:$splitDesignStr"
                            )
                            GameInfoActivity.jump(itemView.context, splitDesignStr!!.toInt())
                            return true
                        }
                    } else if (findString.startsWith("type")) {
                        val splitDesignStr = StringUtils.splitAndGet(findString, splitRegex, 1)
                        if (!TextUtils.isEmpty(splitDesignStr)) {
                            AppLogUtil.logInfo(
                                WebContentViewHolder::class.java.simpleName,
                                " splitStringByIndex:$splitDesignStr"
                            )
                            // Topic ids are passed on as text, whereas game ids are converted to
                            // Int.
                            GameTopicActivity.jump(itemView.context, splitDesignStr)
                            return true
                        }
                    }

                    return super.shouldOverrideUrlLoading(webView, url)
                }
            }

            // The stylesheet link goes in front of the content before the image tags are
            // rewritten.
            var imgReplace = addCssLink(content)
            // Every "<img" gets an inline style that caps its width at the column and keeps the
            // height proportional.
            imgReplace = imgReplace.replace("<img", "<img style=\"max-width:100%;height:auto;\"")
            AppLogUtil.logInfo(WebContentViewHolder::class.java.simpleName, " content:$imgReplace")
            // The HTML is loaded as UTF-8 text/html with no base URL and no history URL.
            loadDataWithBaseURL(null, imgReplace, "text/html", "UTF-8", null)
            reload()
        }
    }
}
