/*
 * Reports whether a user is logged in as a JSON object whose "status" is "1" only when both ids
 * are nonzero, and "0" otherwise.
 */
package com.dalsalor.zero.main.web.action

import account.AccountManager
import org.json.JSONObject
import app.webaction.WebAction

/**
 * 登录状态
 */
class LoginStatusAction: WebAction {
    override fun execute(data: JSONObject, callback: (String) -> Unit): Any {
        val isLogin = AccountManager.userId() != 0 && AccountManager.accountId() != 0
        val resultJson = JSONObject()
        resultJson.put("status", if (isLogin) "1" else "0")
        return resultJson
    }
}
