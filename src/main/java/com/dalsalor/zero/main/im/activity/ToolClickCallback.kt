/*
 * Handles a tap on a toolbar item. linkType 0 opens this team's group notice page, and other types
 * go through JumpKit with the item's link. The panel then hides, and if team info exists, the
 * click is tracked.
 */
package com.dalsalor.zero.main.im.activity

import com.dalsalor.common.utils.GGSMD
import com.dalsalor.common.utils.JumpKit
import com.dalsalor.zero.bean.im.ToolBean

internal class ToolClickCallback(private val activity: ChatActivity) : ((ToolBean) -> Unit) {
    override fun invoke(tool: ToolBean) {
        if (tool.linkType == 0) { // 打开群聊公告页面
            GroupChatNoticeActivity.start(activity, activity.getTeamId())
        } else {
            JumpKit.jump(activity, tool.linkType, tool.jumpurl, tool.subjectType)
        }
        activity.hideTools()
        activity.teamExtension?.let { GGSMD.impageToolbarClicks(it.gameName, it.gameId, tool.title) }
    }
}
