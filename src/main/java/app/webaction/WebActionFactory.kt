/*
 * Turns a type string into a WebAction, creating a new instance on every call. Most actions
 * receive the activity, but SaveImageAction and LoginStatusAction take no arguments. Any unlisted
 * type yields null, so callers must handle a missing action.
 */
package app.webaction

import android.app.Activity

import com.dalsalor.zero.main.web.action.BuyAccountAction
import com.dalsalor.zero.main.web.action.EnterTeamAction
import com.dalsalor.zero.main.web.action.SaveImageAction
import com.dalsalor.zero.main.web.action.SharePageAction
import com.dalsalor.zero.main.web.action.ShareUrlPageAction
import com.dalsalor.zero.main.web.action.YiYuanBuyAccountAction
import com.dalsalor.zero.main.web.action.WelfareAction
import com.dalsalor.zero.main.web.action.RuleDialogAction
import com.dalsalor.zero.main.web.action.LoginStatusAction
import com.dalsalor.zero.main.web.action.BigImageAction

object WebActionFactory {

    /**
     * JvmStatic lets Java callers write WebActionFactory.create without going through INSTANCE.
     * Matching on type is exact and case-sensitive.
     */
    @JvmStatic
    fun create(activity: Activity, type: String): WebAction? = when (type) {
        "save_image" -> SaveImageAction()
        "enter_team" -> EnterTeamAction(activity)
        "check_share" -> LoginStatusAction()
        "share_page" -> SharePageAction(activity)
        "share_url_page" -> ShareUrlPageAction(activity)
        "sub_account_rule" -> RuleDialogAction(activity)
        "customer_service" -> WelfareAction(activity)
        "buy_account" -> BuyAccountAction(activity)
        "big_image" -> BigImageAction(activity)
        "yi_yuan_buy_account" -> YiYuanBuyAccountAction(activity)
        else -> null
    }
}
