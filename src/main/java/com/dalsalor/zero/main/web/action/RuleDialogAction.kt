/*
 * When the web page asks, shows the user rule dialog on the given context and returns null, so no
 * value goes back.
 */
package com.dalsalor.zero.main.web.action

import android.content.Context
import com.dalsalor.zero.dialog.GameUserRuleDialog
import org.json.JSONObject
import app.webaction.WebAction

/**
 * 显示用户规范弹框
 */
class RuleDialogAction(
    private val context: Context,
): WebAction {
    override fun execute(data: JSONObject, callback: (String) -> Unit): Any? {
        GameUserRuleDialog(context).show()
        return null
    }
}
