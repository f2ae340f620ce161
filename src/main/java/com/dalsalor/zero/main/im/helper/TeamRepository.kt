/*
 * Wraps team and session calls of the NIM SDK in coroutine-friendly functions. Each suspend
 * function starts one SDK request and parks on suspendCoroutine until a private callback class
 * resumes it. The callback turns success, failure and exception into a plain return value rather
 * than throwing. Two non-suspending queries return straight from the SDK's blocking calls on the
 * calling thread.
 */
package com.dalsalor.zero.main.im.helper

import com.dalsalor.zero.bean.base.BaseDataModel
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object TeamRepository {
    /**
     * Deletes only the local recent-contact entry. On success the callback also clears the chat
     * history of the team before it resumes with true. Any failure gives false.
     */
    suspend fun deleteRecentTeamContact(teamId: String): Boolean =
            suspendCoroutine { continuation ->
                NIMClient.getService(MsgService::class.java)
                        .deleteRecentContact(teamId, SessionTypeEnum.Team, DeleteTypeEnum.LOCAL,
                                false).setCallback(DeleteRecentCallback(teamId, continuation))
            }

    /**
     * Returns 0 on success, the SDK error code on failure and -1 on an exception.
     */
    suspend fun quitTeam2(teamId: String): Int = suspendCoroutine { continuation ->
        NIMClient.getService(TeamService::class.java).quitTeam(teamId)
                .setCallback(QuitTeamCallback(continuation))
    }

    fun queryTeamMember(id: String, accountId: String?): TeamMember? =
            NIMClient.getService(TeamService::class.java).queryTeamMemberBlock(id, accountId)

    /**
     * Returns null both on failure and when the team is not found, so callers cannot tell the two
     * apart.
     */
    suspend fun queryTeam2(teamId: String): Team? = suspendCoroutine { continuation ->
        NIMClient.getService(TeamService::class.java).queryTeam(teamId)
                .setCallback(QueryTeamCallback(continuation))
    }

    fun queryTeamSync(teamId: String): Team? =
            NIMClient.getService(TeamService::class.java).queryTeamBlock(teamId)

    /**
     * A failed query returns an empty list, which looks the same as a team with no members.
     */
    suspend fun queryMemberList2(teamId: String): List<TeamMember> =
            suspendCoroutine { continuation ->
                NIMClient.getService(TeamService::class.java).queryMemberList(teamId)
                        .setCallback(MemberListCallback(continuation))
            }

    /**
     * The result carries true on success. On failure the SDK code is dropped in favour of the
     * message "failed" with -1, and on an exception the exception message is used with -1.
     */
    suspend fun muteTeam2(teamId: String,
                          notifyType: TeamMessageNotifyTypeEnum): BaseDataModel<Boolean> =
            suspendCoroutine { continuation ->
                NIMClient.getService(TeamService::class.java).muteTeam(teamId, notifyType)
                        .setCallback(MuteTeamCallback(continuation))
            }

    /**
     * Keeps the session id so the history clear on success targets the same team session.
     */
    private class DeleteRecentCallback(private val sessionId: String,
                                       private val continuation: Continuation<Boolean>) :
            RequestCallback<Void?> {
        override fun onSuccess(param: Void?) {
            // The history clear is started but its result is not awaited, so true reports only the
            // deletion of the contact.
            NIMClient.getService(MsgService::class.java)
                    .clearChattingHistory(sessionId, SessionTypeEnum.Team, false)
            continuation.resume(true)
        }

        override fun onFailed(code: Int) {
            continuation.resume(false)
        }

        override fun onException(exception: Throwable?) {
            continuation.resume(false)
        }
    }

    /**
     * Maps the quit outcome to an Int, with 0 meaning success.
     */
    private class QuitTeamCallback(private val continuation: Continuation<Int>) :
            RequestCallback<Void?> {
        override fun onSuccess(param: Void?) {
            continuation.resume(0)
        }

        override fun onFailed(code: Int) {
            continuation.resume(code)
        }

        override fun onException(exception: Throwable) {
            continuation.resume(-1)
        }
    }

    /**
     * Passes through the team the SDK reports and maps every error to null.
     */
    private class QueryTeamCallback(private val continuation: Continuation<Team?>) :
            RequestCallback<Team?> {
        override fun onSuccess(team: Team?) {
            continuation.resume(team)
        }

        override fun onFailed(code: Int) {
            continuation.resume(null)
        }

        override fun onException(exception: Throwable) {
            continuation.resume(null)
        }
    }

    /**
     * Maps both error paths to an empty list, so the continuation is resumed once per callback.
     */
    private class MemberListCallback(
        private val continuation: Continuation<List<TeamMember>>
    ) : RequestCallback<List<TeamMember>> {
        override fun onSuccess(param: List<TeamMember>) {
            continuation.resume(param)
        }

        override fun onFailed(code: Int) {
            continuation.resume(emptyList())
        }

        override fun onException(e: Throwable?) {
            continuation.resume(emptyList())
        }
    }

    /**
     * Wraps every outcome in BaseDataModel and uses -1 as the code for both kinds of error.
     */
    private class MuteTeamCallback(private val continuation: Continuation<BaseDataModel<Boolean>>) :
            RequestCallback<Void?> {
        override fun onSuccess(param: Void?) {
            continuation.resume(BaseDataModel.onSuccess(true))
        }

        override fun onFailed(code: Int) {
            continuation.resume(BaseDataModel.onFail("failed", -1))
        }

        override fun onException(exception: Throwable) {
            continuation.resume(BaseDataModel.onFail(exception.message, -1))
        }
    }
}
