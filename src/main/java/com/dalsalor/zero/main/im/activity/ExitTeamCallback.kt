/*
 * On dialog confirm, posts the game id under the exit_group_chat tag, notifies the team view model
 * and finishes the chat screen.
 */
package com.dalsalor.zero.main.im.activity

import com.dalsalor.zero.dialog.CommonDialog
import org.simple.eventbus.EventBus

internal class ExitTeamCallback(private val activity: ChatActivity) : ((CommonDialog) -> Unit) {
    override fun invoke(dialog: CommonDialog) {
        EventBus.getDefault().post(activity.teamExtension?.gameId, "exit_group_chat")
        activity.getTeamViewModel().onExitTeam()
        activity.finish()
    }
}
