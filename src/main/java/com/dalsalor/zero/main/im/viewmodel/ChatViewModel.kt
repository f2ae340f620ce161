/*
 * Backs a team chat screen. It sends requests through the app's HTTP server and posts each result
 * into LiveData that the screen observes. Most methods read the team id, so setId must be called
 * before them. Each request saves its subscription in subscriptionMap under a fixed key, so
 * calling the same request again replaces the earlier one. Whether a notice has been read is
 * stored in the local database under a "teamId_accid" key: considerShowNotice looks that key up,
 * and setNoticeRead writes it.
 */
package com.dalsalor.zero.main.im.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dalsalor.common.db.DatabaseManager
import com.dalsalor.common.db.entity.TeamNoticeEntity
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.im.EnterTeamBean
import com.dalsalor.zero.bean.im.NoticeBean
import com.dalsalor.zero.bean.im.RedPacketPagBean
import com.dalsalor.zero.bean.im.TeamDetailBean
import com.dalsalor.zero.bean.im.ToolBean
import com.dalsalor.zero.main.im.helper.TeamRepository
import com.dalsalor.zero.manager.UserManager

import app.network.CallbackObserver

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class ChatViewModel : BaseViewModel() {

    /**
     * lateinit with no default. If any method that reads id runs before setId, it throws
     * UninitializedPropertyAccessException. recordEnterTeam and the red packet methods take the
     * team id as a parameter instead.
     */
    private lateinit var id: String

    fun setId(id: String) {
        this.id = id
    }

    /**
     * Gets every model delivered through onNext, including ones where isSuccess is false.
     * Observers must check isSuccess themselves.
     */
    val teamDetailLiveData = MutableLiveData<BaseDataModel<TeamDetailBean>>()

    fun getTeamDetail() {
        val params: MutableMap<String?, Any?> = HashMap()
        params["tid"] = id
        BTApp.getInstances().httpServer.getTeamRoomDetail(setGetParams(params))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackObserver<BaseDataModel<TeamDetailBean>>().apply {
                setOnSubscribe {
                    // Disposes any earlier detail request that is still open, so a slower older
                    // response cannot overwrite a newer one.
                    subscriptionMap["yunXinImApp/getRoomDetail"]?.dispose()
                    subscriptionMap["yunXinImApp/getRoomDetail"] = it
                }
                setOnNext { model ->
                    teamDetailLiveData.postValue(model)
                    if (model.isSuccess) {
                        // The notice is checked only on success. A failed response still reaches
                        // teamDetailLiveData but never triggers the notice check.
                        considerShowNotice(model.data.roomNoticeVo)
                    }
                }
            })
    }

    val noticeLiveData = MutableLiveData<NoticeBean>()

    /**
     * 拉取到最新公告，判断显不显示
     */
    private fun considerShowNotice(bean: NoticeBean?) {
        // The DAO query blocks, so it runs on the IO dispatcher. viewModelScope cancels the check
        // if the ViewModel is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            val accedId =
                UserManager.getInstance().userData?.accid ?: return@launch
            // With no logged-in account or no notice in the response, nothing is posted.
            if (bean == null) return@launch
            // Read state is per team and per account. For example, team "123" and accid "abc" give
            // the key "123_abc", so another account in the same team still sees the notice.
            val noticeKey = "${id}_$accedId"
            // A null result means no record exists for this key and notice id, so the notice has
            // not been marked read.
            if (DatabaseManager.instance.teamNoticeDao.queryEntity(
                    noticeKey,
                    bean.id
                ) == null
            ) { //之前未读过，需要显示
                noticeLiveData.postValue(bean)
            }
        }
    }

    fun clearRecord() {
        viewModelScope.launch(Dispatchers.IO) {
            TeamRepository.deleteRecentTeamContact(id)
        }
    }

    val messageLiveData = MutableLiveData<String>()

    /**
     * 进入房间的透传
     */
    fun recordEnterTeam(gameId: String, teamId: String) {
        val params = hashMapOf<String?, Any?>("gameId" to gameId, "tid" to teamId)
        BTApp.getInstances().httpServer.enterTeamRoom(BasePresenter.setPostParams(params))
            .subscribe(CallbackObserver<BaseDataModel<List<EnterTeamBean>>>().apply {
                setOnSubscribe {
                    subscriptionMap["yunXinImApp/enterRoom"]?.dispose()
                    subscriptionMap["yunXinImApp/enterRoom"] = it
                }
                setOnNext {
                    // Only a response with code 100 posts its message. Every other code is dropped
                    // without a value being posted.
                    if (it.code == 100) {
                        messageLiveData.postValue(it.message)
                    }
                }
            })
    }

    /**
     * 设为已读
     */
    fun setNoticeRead(noticeId: Int) {
        // GlobalScope is not tied to this ViewModel, so the insert still finishes after the screen
        // is closed.
        GlobalScope.launch(Dispatchers.IO) {
            val accedId =
                UserManager.getInstance().userData?.accid ?: return@launch
            val noticeKey = "${id}_$accedId"
            DatabaseManager.instance.teamNoticeDao.insert(TeamNoticeEntity(noticeKey, noticeId))
        }
    }

    /**
     * 举报铭牌
     */
    fun queryReportData(account: String): MutableLiveData<BaseDataModel<String>> {
        // Each call returns a new LiveData. All calls share one subscription key, so a second call
        // disposes the first, and the LiveData from the first call may never get a value.
        val reportDataLiveData = MutableLiveData<BaseDataModel<String>>()
        val params = hashMapOf<String?, Any?>("accid" to account)
        BTApp.getInstances().httpServer.getUserIdByAccid(BasePresenter.setPostParams(params))
            .subscribe(CallbackObserver<BaseDataModel<String>>().apply {
                setOnSubscribe {
                    subscriptionMap["user/accidgetuserid"]?.dispose()
                    subscriptionMap["user/accidgetuserid"] = it
                }
                setOnNext {
                    reportDataLiveData.postValue(it)
                }
                setOnError {
                    // Posts a failure model on error, so the observer gets a value whether the
                    // request succeeds or fails.
                    reportDataLiveData.postValue(BaseDataModel.onFail())
                }
            })
        return reportDataLiveData
    }

    /**
     * 功能栏列表
     */
    fun getShortcutBarList(): LiveData<BaseDataModel<List<ToolBean>?>> {
        val data = MutableLiveData<BaseDataModel<List<ToolBean>?>>()
        val params = hashMapOf<String?, Any?>("tid" to id)

        BTApp.getInstances().httpServer.getShortcutBarList(setGetParams(params))
            .subscribe(CallbackObserver<BaseDataModel<List<ToolBean>?>>().apply {
                setOnSubscribe {
                    // Called with the same key that the new subscription is stored under on the
                    // next line.
                    disposeWithMap("yunXinImApp/getShortcutBarList")
                    subscriptionMap["yunXinImApp/getShortcutBarList"] = it
                }
                setOnNext {
                    data.postValue(it)
                }
                setOnError {
                    // Passes the throwable's message into the failure model so the observer can
                    // show it.
                    data.postValue(BaseDataModel.onFail(it.message))
                }
            })
        return data
    }

    fun postLaunchSubject(): LiveData<BaseDataModel<Any?>> {
        val data = MutableLiveData<BaseDataModel<Any?>>()
        val params = hashMapOf<String?, Any?>("tid" to id)

        BTApp.getInstances().httpServer.launchSubject(setPostParams(params))
            .subscribe(CallbackObserver<BaseDataModel<Any?>>().apply {
                setOnSubscribe {
                    disposeWithMap("yunXinIm/launchSubject")
                    subscriptionMap["yunXinIm/launchSubject"] = it
                }
                setOnNext {
                    data.postValue(it)
                }
                setOnError {
                    data.postValue(BaseDataModel.onFail(it.message))
                }
            })
        return data
    }

    /**
     * Takes the team id as a parameter rather than reading id. This lets it load a red packet
     * without setId having been called.
     */
    fun getRedPacketPage(teamId: String, redPacketId: String): LiveData<BaseDataModel<RedPacketPagBean?>> {
        val result = MutableLiveData<BaseDataModel<RedPacketPagBean?>>()
        val params = hashMapOf<String?, Any?>("id" to redPacketId, "tid" to teamId)

        BTApp.getInstances().httpServer.getRedPacketPage(setGetParams(params))
            .subscribe(CallbackObserver<BaseDataModel<RedPacketPagBean?>>().apply {
                setOnSubscribe {
                    // All page requests share one key, so opening a second red packet page
                    // replaces the request still open for the first.
                    disposeWithMap("yunXinImApp/imHbPage")
                    subscriptionMap["yunXinImApp/imHbPage"] = it
                }
                setOnNext {
                    result.postValue(it)
                }
                setOnError {
                    result.postValue(BaseDataModel.onFail(it.message))
                }
            })
        return result
    }

    /**
     * 领取红包
     */
    fun postReceiveRedPacket(teamId: String, redPacketId: String): LiveData<BaseDataModel<Any?>> {
        val result = MutableLiveData<BaseDataModel<Any?>>()
        // Receiving sends the packet id as "hbId", while the page request sends it as "id".
        val params = hashMapOf<String?, Any?>("hbId" to redPacketId, "tid" to teamId)
        BTApp.getInstances().httpServer.receiveRedPacket(setPostParams(params))
            .subscribe(CallbackObserver<BaseDataModel<Any?>>().apply {
                setOnSubscribe {
                    // A new receive request disposes one still in flight, so only the most recent
                    // result is delivered.
                    disposeWithMap("yunXinImApp/receiveImHb")
                    subscriptionMap["yunXinImApp/receiveImHb"] = it
                }
                setOnNext {
                    result.postValue(it)
                }
                setOnError {
                    result.postValue(BaseDataModel.onFail(it.message))
                }
            })
        return result
    }

}
