/*
 * Shares a page for a web request. It checks url, title and content, then opens a share through
 * ShareHelper inside the activity's main-thread lifecycle scope and reports back with the
 * request's callback string. A hasCallback flag links three paths that can report: the share's own
 * result, ShareHelper's result LiveData and the activity's ON_RESUME event. A successful result
 * reports at once; an unsuccessful one clears the flag, so whichever of the other two fires next
 * reports once and sets it again. When a game id is given, each share also posts a record through
 * postShare.
 */
package com.dalsalor.zero.main.web.action

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.CallbackObserver
import org.json.JSONObject
import share.ShareHelper
import app.webaction.WebAction
import java.util.HashMap

class SharePageAction(val activity: Activity): WebAction{

    // 记录分享回调标志位
    private var hasCallback = true

    override fun execute(data: JSONObject, callback: (String) -> Unit): Any? {
        val url = data.optString("url")
        val title = data.optString("title")
        val content = data.optString("content")
        val thumb = data.optString("thumb")
        val gameId = data.optString("game_id")

        // The lifecycle scope and observers below need an AppCompatActivity; for any other
        // activity the callback is invoked immediately and nothing is shared.
        if (activity !is AppCompatActivity){
            callback.invoke(data.optString("callback", ""))
            return null
        }

        // optString yields an empty string for absent keys, so a missing url, title or content
        // reports straight back without sharing; thumb and game_id may be empty.
        if (url.isNullOrEmpty() || title.isNullOrEmpty() || content.isNullOrEmpty()) {
            callback.invoke(data.optString("callback", ""))
        } else {
            (activity as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                // 监听分享结果
                ShareHelper.resultLiveData().observe(activity, {
                    if (!hasCallback) {
                        callback.invoke(data.optString("callback", ""))
                        hasCallback = true
                    }
                })

                activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_RESUME) {
                        // 回到页面时若尚未回调,直接回调
                        if (!hasCallback) {
                            callback.invoke(data.optString("callback", ""))
                            hasCallback = true
                        }
                    }
                })

                // The observers are registered before the share starts, so a result emitted during
                // sharing is already seen.
                ShareHelper.createPageUrl(this@SharePageAction.activity)
                    .setContent(title, content, url, thumb)
                    .onShare {
                            platName: Boolean,
                            rTitle: String,
                            rContent: String,
                        rUrl: String,
                    ->
                        if (gameId.isNotEmpty()) {
                            // platName is passed on as shareType, which postShare turns into a
                            // numeric code.
                            postShare(gameId, platName, rTitle, rContent, rUrl)
                        }
                    }.onResult {
                        // 分享成功
                        if (it) {
                            callback.invoke(data.optString("callback", ""))
                        }
                        // After success the flag stays true and the observers above do not report
                        // again; after failure it becomes false and the next LiveData value or
                        // resume reports once.
                        hasCallback = it
                    }
                    .share()
            }
        }
        // Always returns null; outcomes reach the caller only through callback.
        return null
    }

    /**
     * 分享游戏
     * @param gameId 分享游戏ID
     * @param shareType 分享类型
     * @param shareTitle 分享标题
     * @param content 分享文案
     * @param shareLink 分享网址
     */
    private fun postShare(
        gameId: String, shareType: Boolean,
        shareTitle: String,
        content: String,
        shareLink: String
    ) {
        val params: MutableMap<String, Any> = HashMap()
        // Example: shareType true sends 2, and false sends 1.
        params["shareType"] = if (shareType) 2 else 1
        params["shareUrl"] = shareLink
        params["gameId"] = gameId
        params["title"] = shareTitle
        params["content"] = content
        // The response is consumed by a CallbackObserver and never passed to the web callback.
        BTApp.getInstances()
            .getHttpServer()
            .addShareRecord(BasePresenter.setPostParams(params))
            .subscribe(CallbackObserver())
    }
}
