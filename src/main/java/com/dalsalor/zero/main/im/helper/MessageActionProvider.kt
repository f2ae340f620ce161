/*
 * Builds the ordered list of actions the current user may take on a team message. The list depends
 * on both members' roles, whether the sender is still in the team, whether the sender is a robot,
 * and the message's type and age. It returns an empty list when either team member or the sender's
 * user info cannot be found, and otherwise always includes DELETE. isOwner and isManager are the
 * role checks behind the withdraw, mute and remove permissions.
 */
package com.dalsalor.zero.main.im.helper

import com.dalsalor.zero.bean.im.ATAttachment
import com.dalsalor.zero.main.im.enums.MessageAction
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import com.netease.nimlib.sdk.team.model.TeamMember
import app.layout.ext.MessageHelper

object MessageActionProvider {
    fun getMessageActions(message: IMMessage, teamId: String): List<MessageAction> {
        val teamMemberNullableSelf = TeamRepository.queryTeamMember(teamId, IMManager.getInstance().currentAccount) ?: return ArrayList()

        val teamMemberOther = TeamRepository.queryTeamMember(teamId, message.fromAccount) ?: return ArrayList()

        val userInfo = IMManager
            .getInstance()
            .getNimUserInfo(message.fromAccount) ?: return ArrayList()

        val userExtension = MessageHelper.getUserExtension(userInfo)

        val actions = mutableListOf<MessageAction>()

        // 1. 基础操作
        if (message.msgType == MsgTypeEnum.text || message.attachment is ATAttachment) {
            actions.add(MessageAction.COPY) // 文本/AT消息可复制
        }
        if (teamMemberOther.isInTeam                                            &&
            teamMemberNullableSelf.account != teamMemberOther.account           &&
            !userExtension.isRobot
           ) {
            actions.add(MessageAction.REPLY)
        }

        // 2. 撤回权限（群主、管理员撤回普通成员，或自己2分钟内）
        if (isOwner(teamMemberNullableSelf)                     ||               // 自己是群主
            !isOwner(teamMemberOther) && !isManager(teamMemberOther) && isManager(teamMemberNullableSelf)      ||       // 自己是管理员，操作对象是普通成员
            teamMemberNullableSelf.account == teamMemberOther.account         &&
            (System.currentTimeMillis() - message.time) < 2 * 60 * 1000) {
            actions.add(MessageAction.WITHDRAW)
        }
            // 其他用户且在群内，对方不是机器人
        if (teamMemberOther.isInTeam                                                 &&
            teamMemberNullableSelf.account != teamMemberOther.account                &&
            !userExtension.isRobot
           ) {
            actions.add(MessageAction.REPORT) // 举报
        }

        actions.add(MessageAction.DELETE)

        // Mute and removal use the same role rule as withdraw but exclude own messages, robots and
        // senders no longer in the team. Whether MUTE_OFF or MUTE_ON is added follows the sender's
        // current isMute state.
        if (teamMemberOther.isInTeam                                                 &&
            teamMemberNullableSelf.account != teamMemberOther.account                &&
            !userExtension.isRobot                                          &&
            (
             isOwner(teamMemberNullableSelf)                                    ||               // 自己是群主
             !isOwner(teamMemberOther) && !isManager(teamMemberOther) && isManager(teamMemberNullableSelf)
             )
           ) {
            if (teamMemberOther.isMute) {
                actions.add(MessageAction.MUTE_OFF)
            } else {
                actions.add(MessageAction.MUTE_ON)
            }
            actions.add(MessageAction.REMOVE_USER) // 移出群聊
        }
        return actions
    }

    private fun isManager(teamMember: TeamMember) : Boolean {
        return teamMember.type == TeamMemberType.Manager
    }

    private fun isOwner(teamMember: TeamMember) : Boolean {
        return teamMember.type == TeamMemberType.Owner
    }
}
