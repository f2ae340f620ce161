/*
 * Handles a tap on a push notification. The notification extras are parsed as JSON, their action
 * number is mapped to a PushClickAction, and the matching screen is opened with the other extras
 * as its input.
 */
package com.dalsalor.zero.main.jpush.receiver

import android.content.Context
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.game.activity.GameTopicActivity
import com.dalsalor.zero.main.jpush.enums.PushClickAction
import com.dalsalor.zero.main.jpush.helper.IMLogoutHelper
import com.dalsalor.zero.main.web.WebActivity
import com.dalsalor.zero.main.web.action.EnterTeamAction
import com.dalsalor.zero.utils.AppUtils
import org.json.JSONObject

/**
 * 推送通知点击：extras 的 "action" 是 [PushClickAction] 的值，其余字段 (url, topic_id, game_id, team_id) 是它打开的内容。
 */
class PushMessageReceiver : JPushMessageReceiver() {

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        // Null or malformed extras become an empty object, so every opt call below returns its
        // default instead of throwing.
        val extras = runCatching { JSONObject(message.notificationExtras ?: "") }.getOrDefault(JSONObject())
        // A missing action reads as -1; any result that matches no listed action ends in the empty
        // else branch.
        when (PushClickAction.findByValue(extras.optInt("action", -1))) {
            PushClickAction.WEB_PAGE -> WebActivity.jump(context, extras.optString("url"))
            PushClickAction.APP_TOPIC -> GameTopicActivity.start(context, extras.optString("topic_id"))
            // All seven game-detail actions open the same game page; an absent game_id reads as 0.
            PushClickAction.GAME_DETAIL, PushClickAction.GAME_DETAIL_TAB_INTRO, PushClickAction.GAME_DETAIL_TAB_WELFARE,
            PushClickAction.GAME_DETAIL_TAB_VIP, PushClickAction.GAME_DETAIL_TAB_GIFT,
            PushClickAction.GAME_DETAIL_OPEN_SERVICE, PushClickAction.GAME_DETAIL_COUPON ->
                GameInfoActivity.start(context, extras.optInt("game_id"))
            // Needs a current activity; with none, the tap does nothing. The completion callback
            // is empty.
            PushClickAction.ENTER_TEAM -> AppUtils.getCurrentActivity()?.let { EnterTeamAction(it).execute(extras) {} }
            PushClickAction.CHECK_LOGIN_STATUS -> IMLogoutHelper.checkLoginStatus()
            else -> {}
        }
    }
}
