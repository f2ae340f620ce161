/*
 * Opens the welfare screen through QiYuKit for the page's "from" value, but only when a network is
 * available and that value is nonempty; otherwise it does nothing, and it always returns null.
 */
package com.dalsalor.zero.main.web.action

import android.app.Activity
import com.dalsalor.common.utils.qiyu.QiYuKit
import com.dalsalor.zero.utils.NetworkUtils
import com.dalsalor.zero.utils.StringUtils
import org.json.JSONObject
import app.webaction.WebAction

/**
 * 平台个人福利
 */
class WelfareAction(
    private val activity: Activity
): WebAction {
    override fun execute(data: JSONObject, callback: (String) -> Unit): Any? {
        val from = data.optString("from")
        if (NetworkUtils.isNetworkAvailable(activity) && StringUtils.isNotEmpty(from)) {
            QiYuKit.welfare(
                activity,
                from
            )
        }
        return null
    }
}
