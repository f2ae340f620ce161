/*
 * Loads and updates the settings of one group chat and publishes each outcome through LiveData
 * that the screen observes. Every public method launches a coroutine on the IO dispatcher and
 * sends its result with postValue, so observers receive it on the main thread. getSettingData
 * pulls the team, its members and the remote notice and rules, then merges them into one
 * GroupSettingBean. The member count and the member preview leave robots out in different ways.
 * Clearing, leaving and muting each return a single result value.
 */
package com.dalsalor.zero.main.im.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.im.GroupSettingBean
import com.dalsalor.zero.bean.im.TeamDetailBean
import com.dalsalor.zero.bean.im.TeamMemberBean
import com.dalsalor.zero.main.im.helper.IMManager
import com.dalsalor.zero.main.im.helper.TeamMemberRoleComparator
import com.dalsalor.zero.main.im.helper.TeamRepository
import com.dalsalor.zerohly.R
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember
import app.layout.ext.MessageHelper
import app.layout.ext.ResourceUtils
import app.network.CallbackObserver
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.simple.eventbus.EventBus
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GroupChatSettingViewModel : BaseViewModel() {
    //群设置
    val settingData = MutableLiveData<BaseDataModel<GroupSettingBean>>()
    //群静默更新结果
    val silentUpdateResult = MutableLiveData<BaseDataModel<Boolean>>()
    //群记录清除
    val clearRecordResult = MutableLiveData<Boolean>()
    //退群
    val exitResult = MutableLiveData<Int>()

    //清除记录
    fun clearRecord(teamId: String, isSilentClear: Boolean = false) {
        // When isSilentClear is true the LiveData post is skipped, but the chat page event still
        // goes out if the deletion worked.
        viewModelScope.launch(Dispatchers.IO) {
            val deleteRecentTeamContact = TeamRepository.deleteRecentTeamContact(teamId)
            if (!isSilentClear) {
                clearRecordResult.postValue(deleteRecentTeamContact)
            }
            //通知聊天页
            if (deleteRecentTeamContact) {
                // Only a successful deletion sends the team id under this tag, so a failed clear
                // leaves the open chat page unchanged.
                EventBus.getDefault().post(teamId, "clear_chat_record")
            }
        }
    }

    //退出群聊
    fun exitGroup(teamId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val currentUserId = IMManager.getInstance().currentAccount

            // A missing account posts -1 and stops before any team query.
            if (currentUserId == null) {
                exitResult.postValue(-1)
                return@launch
            }

            val queryTeamMember = TeamRepository.queryTeamMember(teamId, currentUserId)
            // A null member lookup is not treated as owner, so it goes on to the quit call; only
            // the owner case posts 802.
            if (queryTeamMember?.type == TeamMemberType.Owner) {
                //群主不能直接退群
                exitResult.postValue(802)
            } else {
                val quitTeam2 = TeamRepository.quitTeam2(teamId)
                exitResult.postValue(quitTeam2)
            }
        }
    }

    fun getSettingData(teamId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val baseModel = BaseDataModel<GroupSettingBean>()
            val teamData = TeamRepository.queryTeam2(teamId)
            //系统异常，没查询到队伍信息
            if (teamData == null) {
                baseModel.code = -1;
                baseModel.message = ResourceUtils.getString(R.string.system_error);
                settingData.postValue(baseModel)
                return@launch
            }

            val queryMemberList = TeamRepository.queryMemberList2(teamId);
            // Members who have left are dropped, and sorting with the role comparator fixes which
            // members reach the preview below.
            val memberList = queryMemberList.filter { it.isInTeam }.sortedWith(
                TeamMemberRoleComparator()
            )


            var memberNumber = countNonRobotMembers(teamId, memberList)


            // Robots are removed only among the first 20 sorted members, so the preview can hold
            // fewer than 5 people: with 17 robots in the first 20, only 3 are shown even if more
            // humans follow.
            val teamMemberList = memberList.asSequence()
                .take(20)
                .map { TeamMemberBean(it) }
                //过滤群机器人
                .filterNot { it.isRobot() }
                .take(5) //取有效项里前5个
                .toList()

            //获取远程的公告和房规
            val roomDetail = getTeamDetail(teamId)
            // The result is still a success when the room detail request fails, and the notice and
            // rule fields are then null.
            baseModel.code = 0;
            baseModel.data = GroupSettingBean(
                coverUrl = teamData.icon,
                name = teamData.name,
                memberSize = memberNumber,
                memberList = teamMemberList,
                noticeTitle = roomDetail?.roomNoticeVo?.title,
                noticeContent = roomDetail?.roomNoticeVo?.content,
                groupRule = roomDetail?.roomRule,
                isSilent = teamData.messageNotifyType == TeamMessageNotifyTypeEnum.Mute
            );
            settingData.postValue(baseModel)
        }
    }

    /**
     * 获取群详情：公告，房规
     */
    private suspend fun getTeamDetail(teamId: String): TeamDetailBean? =
        suspendCoroutine { continution ->
            val params = setGetParams(
                hashMapOf<String, Any>(
                    "tid" to teamId,
                )
            )

            val observable = BTApp.getInstances().httpServer
                .getTeamRoomDetail(params)
            val mCallbackObserver = CallbackObserver<BaseDataModel<TeamDetailBean>>().apply {
                // The disposable from the last room detail request is disposed and replaced, so
                // only the newest request stays subscribed.
                setOnSubscribe {
                    // 取消上一次的请求
                    (subscriptionMap["yunXinImApp/getRoomDetail"] as? Disposable)?.dispose()
                    subscriptionMap["yunXinImApp/getRoomDetail"] = it
                }
                // A non-zero code resumes with null, so the caller gets null for both a server
                // refusal and a network error and never an exception.
                setOnNext {
                    if (it.code == 0) {
                        continution.resume(it.data)
                    } else {
                        continution.resume(null)
                    }
                }
                setOnError {
                    continution.resume(null)
                }
            }
            observable.subscribe(mCallbackObserver)
        }

    /**
     * 统计群成员人数（过滤机器人）
     */
    private fun countNonRobotMembers(teamId: String, members: List<TeamMember>): Int {
        //优先使用群扩展信息中的机器人数量
        val teamSync = TeamRepository.queryTeamSync(teamId)
        val robotNumber = teamSync?.let {
            MessageHelper.getTeamExtension(it)?.robotNumber
        }

        // The robot count from the team extension is subtracted directly, e.g. 12 in-team members
        // and robotNumber 3 give 9.
        if (robotNumber != null) {
            return members.size - robotNumber
        }

        // Without that count, each account's user extension is checked for the robot flag; if
        // anything throws, the full size is returned with robots included.
        return try {
            val accounts = members.map { it.account }

            val nimUserInfoList = IMManager.getInstance().getNimUserInfoList(accounts);

            nimUserInfoList.count {
                !MessageHelper.getUserExtension(it).isRobot
            }
        } catch (e: Exception) {
            members.size
        }
    }

    /**
     * 更新【新消息提醒】（免打扰）
     */
    fun updateMessageSilent(teamId: String, silent: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val teamMessageNotifyType =
                if (silent) TeamMessageNotifyTypeEnum.Mute else TeamMessageNotifyTypeEnum.All

            // The repository's result model is posted unchanged, so observers read success or
            // failure from it.
            val model = TeamRepository.muteTeam2(teamId, teamMessageNotifyType)
            silentUpdateResult.postValue(model)
        }
    }
}
