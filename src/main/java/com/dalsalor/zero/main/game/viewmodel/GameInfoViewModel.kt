/*
 * Backs a game detail screen by loading the game's details, recommendations, comments, group
 * messages and accounts for sale, by sending likes, deletes, image uploads and online requests,
 * and by deciding which download state to show. Most calls are Rx requests whose disposable is
 * kept in the shared subscriptionMap under a key named like the endpoint. Each call disposes the
 * previous request under the same key first, so only the newest request of each kind can post a
 * result. Results and failures go to LiveData fields, with failures turned into fail models or
 * code -1 models instead of being thrown. Recommendations and download state run as coroutines on
 * viewModelScope instead.
 */
package com.dalsalor.zero.main.game.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalsalor.common.db.entity.DownloadEntity
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BaseModel
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.base.vm.BaseVM
import com.dalsalor.zero.bean.base.BaseDataListModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.base.BasePageModel
import com.dalsalor.zero.bean.base.PageData
import com.dalsalor.zero.bean.details.GameCommentBean
import com.dalsalor.zero.bean.details.GameInfoResult
import com.dalsalor.zero.bean.details.GameRelateResult
import com.dalsalor.zero.bean.details.TopicLikeBean
import com.dalsalor.zero.bean.im.EnterTeamBean
import com.dalsalor.zero.bean.im.GameTeamMessageBean
import com.dalsalor.zero.bean.transaction.TransactionBean
import com.dalsalor.zero.http.repository.GameDetailRepository
import com.dalsalor.zero.main.download.DownloadTaskManager
import com.dalsalor.zero.utils.DownloadEntityFactory
import com.dalsalor.zero.utils.FileUtils
import com.dalsalor.zero.utils.RxResultTransformers
import com.dalsalor.zero.utils.StringUtils
import com.dalsalor.zerohly.R
import app.layout.ext.ResourceUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.network.CallbackObserver
import java.util.concurrent.TimeUnit

/**
 * Each request method posts both success and failure to its own LiveData, so observers should
 * check the model's code or success flag rather than wait for an error.
 */
class GameInfoViewModel : BaseVM<BasePageModel<GameRelateResult>>() {
    /**
     * Created on first access. Filled by loadCommentPage with either a page or a fail model that
     * carries the throwable's message.
     */
    val commentLiveData: MutableLiveData<BaseDataModel<GameCommentBean>> by lazy {
        MutableLiveData<BaseDataModel<GameCommentBean>>()
    }
    /**
     * Receives the server's upload result, or an empty model with code -1 when the request fails.
     */
    val uploadImg: MutableLiveData<BaseDataListModel<String>> by lazy {
        MutableLiveData<BaseDataListModel<String>>()
    }
    val gameInfoLiveData = MutableLiveData<BaseDataModel<GameInfoResult>>()
    /**
     * Private and exposed only through getGameRecommendLiveData, which returns this same instance.
     */
    private val gameRecommendLiveData = MutableLiveData<BaseDataModel<PageData<GameRelateResult>>>()
    /**
     * The first value is the comment id that was asked for, so the observer knows which comment
     * the reply is for even when the request failed.
     */
    val deleteCommentLiveData = MutableLiveData<Pair<Int, BaseModel>>()
    /**
     * On success the posted data carries the id of the liked comment, which praiseComment sets.
     */
    val agreeComment: MutableLiveData<BaseDataModel<TopicLikeBean>> by lazy {
        MutableLiveData<BaseDataModel<TopicLikeBean>>()
    }
    /**
     * Shared page size for both the account sale list and the comment list.
     */
    private val pageSize = 10
    val teamListLiveData = MutableLiveData<BaseDataModel<List<EnterTeamBean>>>() // 加入群组
    val teamMessageLiveData = MutableLiveData<BaseDataModel<List<GameTeamMessageBean>>>() // 群消息
    val transactionLiveData = MutableLiveData<BaseDataModel<PageData<TransactionBean>>>()
    /**
     * The Boolean tells whether the task already existed in DownloadTaskManager before
     * updateDownloadTask ran, not whether it exists after.
     */
    val downloadLiveData: MutableLiveData<Pair<DownloadEntity, Boolean>> = MutableLiveData()
    /**
     * Holds the running recommendation load so a newer call can cancel it.
     */
    private var recommendJob: Job? = null

    /**
     * 请求游戏详情信息
     */
    fun loadGameDetail(gameId: Int) {
        val params = HashMap<String?, Any>()
        params["gameId"] = gameId
        // Disposes any earlier detail request kept under this key, so a late reply for an older
        // gameId cannot overwrite a newer one.
        RxResultTransformers.disposeQuietly(subscriptionMap["game/getGameDetail"])
        val disposable = BTApp.getInstances().getHttpServer().getGameDetail(BasePresenter.setGetParams(params))
            .subscribe({
                gameInfoLiveData.postValue(it)
            }, {
                gameInfoLiveData.postValue(
                    BaseDataModel.onFail(
                        ResourceUtils.getString(
                            R.string.error_occurred
                        )
                    )
                )
            })
        // The key is not cleared when the request finishes, so it stays in the map until the next
        // call replaces it.
        subscriptionMap["game/getGameDetail"] = disposable
    }

    /**
     * 游戏推荐
     */
    fun getGameRecommend(gameId: Int) {
        // Cancelling first means that after quick repeated calls only the latest gameId's
        // recommendations reach the LiveData.
        recommendJob?.cancel()
        recommendJob = viewModelScope.launch {
            val map = GameDetailRepository.getGameRecommend(gameId)
            getGameRecommendLiveData().postValue(map)
        }
    }

    fun getGameRecommendLiveData() = gameRecommendLiveData

    /**
     * 获取群消息列表
     */
    fun getGameTeamMessage(teamId: String) {
        val params = HashMap<String, Any>()
        params["tid"] = teamId
        val observable =
            BTApp.getInstances().getHttpServer().getRoomNewsList(setGetParams(params))
        // The old subscription is disposed and the new one stored inside the subscribe hook, which
        // runs before any result arrives, rather than after subscribe returns as in the other
        // methods.
        val callback = CallbackObserver<BaseDataModel<List<GameTeamMessageBean>>>().apply {
            setOnSubscribe {
                subscriptionMap["yunXinImApp/getRoomNewsList"]?.dispose()
                subscriptionMap["yunXinImApp/getRoomNewsList"] = it
            }
            setOnNext {
                teamMessageLiveData.postValue(it)
            }
            setOnError {
                // The fail model here has no message, unlike the transaction and detail failures
                // that use the error_occurred string.
                teamMessageLiveData.postValue(BaseDataModel.onFail())
            }
        }
        observable.subscribe(callback)
    }

    /**
     * 游戏在售账号列表
     */
    fun getGameTransaction(pageNo: Int, gameId: Int) {
        // pageNo is sent as given; the page size is always the fixed pageSize.
        val params = HashMap<String, Any>()
        params["pageNo"] = pageNo
        params["pageSize"] = pageSize
        params["gameId"] = gameId
        val observable =
            BTApp.getInstances().getHttpServer().getGameAccountSalePage(setGetParams(params))
        val callback = CallbackObserver<BaseDataModel<PageData<TransactionBean>>>().apply {
            setOnSubscribe {
                subscriptionMap["accountSale/gameAccountSalePage"]?.dispose()
                subscriptionMap["accountSale/gameAccountSalePage"] = it
            }
            setOnNext {
                transactionLiveData.postValue(it)
            }
            setOnError {
                transactionLiveData.postValue(
                    BaseDataModel.onFail(
                        ResourceUtils.getString(
                            R.string.error_occurred
                        )
                    )
                )
            }
        }
        observable.subscribe(callback)
    }

    /**
     * 倒计时
     */
    fun startCountdown(sec: Int): LiveData<Long> {
        // Every call returns a new LiveData, so callers must observe the returned instance; no
        // field holds it.
        val liveData = MutableLiveData<Long>()
        // intervalRange(0, sec + 1, 0, 1s) emits 0..sec at once and then every second, and sec -
        // it turns that into a countdown. For example, sec = 3 posts 3, 2, 1, 0 over three
        // seconds. Errors go to an empty consumer and post nothing.
        Observable.intervalRange(0, sec + 1L, 0, 1, TimeUnit.SECONDS)
            .subscribe({
                liveData.postValue(sec - it)
            }, Functions.emptyConsumer()).also {
                subscriptionMap["guide"] = it
            }
        return liveData
    }

    /**
     * 加入游戏群聊
     */
    fun joinGameTeam(
        gameId: Int, teamId: String
    ) {
        val params = HashMap<String, Any>()
        params["gameId"] = gameId
        params["tid"] = teamId
        // Unlike the message list, this sends POST parameters carrying both gameId and tid.
        val observable = BTApp.getInstances().getHttpServer().enterTeamRoom(BasePresenter.setPostParams(params))
        val callback = CallbackObserver<BaseDataModel<List<EnterTeamBean>>>().apply {
            setOnSubscribe {
                subscriptionMap["yunXinImApp/enterRoom"]?.dispose()
                subscriptionMap["yunXinImApp/enterRoom"] = it
            }
            setOnNext {
                teamListLiveData.postValue(it)
            }
            setOnError {
                teamListLiveData.postValue(BaseDataModel.onFail())
            }
        }
        observable.subscribe(callback)
    }

    /**
     * 点赞评论
     */
    fun praiseComment(id: Int) {
        val params = HashMap<String, Any>()
        params["commentId"] = id
        // Drops a praise request that is still in flight, so only the most recent click's reply is
        // posted.
        if (subscriptionMap["comment/addPraise"] != null) {
            val disposable = subscriptionMap["comment/addPraise"]
            if (!disposable!!.isDisposed) {
                disposable.dispose()
            }
        }
        val observable = BTApp.getInstances().getHttpServer().addCommentPraise(setPostParams(params))
        val disposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Setting the key to null on completion shows that no praise request is pending.
            subscriptionMap["comment/addPraise"] = null
            if (it.isSuccess) {
                // Puts the requested comment id onto the returned like data so the observer can
                // match it to a list item. This happens only on success because the data may be
                // absent otherwise.
                val d = it.data
                d.id = id
            }
            agreeComment.postValue(it)
        }, {
            subscriptionMap["comment/addPraise"] = null
            // The failure model has code -1 and no data, so observers must check the code before
            // reading data.
            val response = BaseDataModel<TopicLikeBean>().also {
                it.code = -1
            }
            agreeComment.postValue(response)
        })
        // When called on the main thread, observeOn delivers the callbacks in a later main-thread
        // message. The null that a callback writes therefore comes after this assignment rather
        // than being overwritten by it.
        subscriptionMap["comment/addPraise"] = disposable
    }

    /**
     * 游戏上线相关请求
     */
    fun setGameOnline(gameId: Int): LiveData<BaseDataModel<Any>> {
        // The result reaches only the LiveData returned from this call.
        val liveData = MutableLiveData<BaseDataModel<Any>>()
        val params = HashMap<String, Any>()
        params["gameId"] = gameId
        // The key passed here is the same one the new subscription is stored under below.
        disposeWithMap("game/onlineGame")
        val disposable = BTApp.getInstances().getHttpServer().setGameOnline(BasePresenter.setPostParams(params))
            .subscribe({
                liveData.postValue(it)
            }, {
                liveData.postValue(
                    BaseDataModel.onFail(
                        ResourceUtils.getString(
                            R.string.error_occurred
                        )
                    )
                )
            })
        subscriptionMap["game/onlineGame"] = disposable
        return liveData
    }

    /**
     * 游戏内测上线相关请求
     */
    fun setInternalTestOnline(gameId: Int): LiveData<BaseDataModel<Any>> {
        val liveData = MutableLiveData<BaseDataModel<Any>>()
        val params = HashMap<String, Any>()
        params["gameId"] = gameId
        disposeWithMap("game/internalTestOnlineGame")
        // Same flow as setGameOnline but against the internal test endpoint, with its own key so
        // the two requests do not cancel each other.
        subscriptionMap["game/internalTestOnlineGame"] = BTApp.getInstances().getHttpServer()
            .setInternalTestOnlineGame(BasePresenter.setPostParams(params)).subscribe({
                liveData.postValue(it)
            }, {
                liveData.postValue(
                    BaseDataModel.onFail(
                        ResourceUtils.getString(R.string.error_occurred)
                    )
                )
            })
        return liveData
    }

    fun updateDownloadTask(gameId: Int, gameData: GameInfoResult) {
        viewModelScope.launch {
            var isTaskExist: Boolean
            // Looks up a stored task for the game. Whether one is found decides both isTaskExist
            // and whether the stored entity is updated or a new one is built from gameData.
            var downloadEntity = DownloadTaskManager.peekInstance().findTaskByGameId(gameId)
            isTaskExist = downloadEntity != null
            if (downloadEntity != null) {
                // May change and save the stored md5, package name or status before the status is
                // decided below. The status values set later in this method are only set on the
                // object and posted; no saveTask is called for them here.
                updateDownloadEntity(downloadEntity, gameData)
            } else {
                downloadEntity = DownloadEntityFactory.createDownloadEntity(gameId, gameData)
            }
            // The test data branch below is used only when testGameData exists and the entity
            // status is not 3. Otherwise online data, game status and a stale status 10 are
            // checked in that order, and the first match returns.
            if (gameData.testGameData == null
                || downloadEntity.status == 3
            ) {
                if (gameData.onlineData != null) {
                    // Example: userOnlineStatus 1 gives status 10, and any other value gives 9.
                    downloadEntity.status =
                        if (gameData.onlineData!!.userOnlineStatus != 1) 9 else 10
                    downloadLiveData.postValue(Pair(downloadEntity, isTaskExist))
                    return@launch
                }
                if (!gameData.gameStatus) {
                    downloadEntity.status = 16
                    downloadLiveData.postValue(Pair(downloadEntity, isTaskExist))
                    return@launch
                }
                // With no onlineData and gameStatus true, an entity with status 10 is reset to 0
                // and any stored task is deleted. The posted flag still reports true for such a
                // task because it was computed before the deletion.
                if (downloadEntity.status == 10) {
                    if (isTaskExist) {
                        DownloadTaskManager.peekInstance().deleteTask(downloadEntity.key)
                    }
                    downloadEntity.status = 0
                    downloadLiveData.postValue(Pair(downloadEntity, isTaskExist))
                    return@launch
                }
                downloadLiveData.postValue(Pair(downloadEntity, isTaskExist))
                return@launch
            }
            // Smart cast: testGameData is non-null here because the branch above returned for
            // null.
            val status = gameData.testGameData.downTestStatus
            if (status == 0
                || status == 2
            ) {
                // Only downTestStatus 0 or 2 change the status; any other value posts the entity
                // unchanged.
                downloadEntity.status = 101
            }
            downloadLiveData.postValue(Pair(downloadEntity, isTaskExist))
            return@launch
        }
    }

    /**
     * Runs three checks in order, and the first that applies saves and returns. A changed md5
     * deletes the downloaded file; a missing md5 is filled in without touching the file; otherwise
     * a status 2 entity whose package is installed becomes status 3.
     */
    private fun updateDownloadEntity(entity: DownloadEntity, result: GameInfoResult) {
        val oldMd5 = entity.md5
        val newMd5 = result.md5code
        val oldPackage = entity.packageName
        val newPackage = result.packageName
        //需要检删掉已经下载的（文件MD5与数据库不对应）
        if (entity.status != 2 && entity.status != 1 && oldMd5 != null && oldMd5.isNotEmpty() && StringUtils.isNotEmpty(
                newMd5
            ) && !oldMd5.equals(newMd5, true)
        ) {
            entity.md5 = newMd5
            FileUtils.deleteFile(entity.path)
            DownloadTaskManager.peekInstance().saveTask(entity)
            return
        }
        //不删除下载地址，更新MD5
        if ((oldMd5 == null || oldMd5.isEmpty()) && newMd5.isNotEmpty()) {
            entity.md5 = newMd5
            // The package name is filled in only when the stored one is empty, so an existing
            // package name is never overwritten here.
            if ((oldPackage == null || oldPackage.isEmpty()) && newPackage.isNotEmpty()) entity.packageName =
                newPackage
            DownloadTaskManager.peekInstance().saveTask(entity)
            return
        }

        // 校验包名
        val isHavaInstalled: Boolean =
            DownloadTaskManager.isPackageValid(BTApp.getContext(), newPackage)
        // 校验下是已安装 但未更新状态的
        if (entity.status == 2 && isHavaInstalled) {
            // Passes the server's package name to markInstalled along with the status change.
            entity.status = 3
            DownloadTaskManager.peekInstance().markInstalled(newPackage)
        }
    }

    /**
     * 评论区图片上传
     */
    fun uploadImages(urls: List<String>) {
        val key = "upload/images"
        // Disposes an upload still in flight under the same key, so only the newest batch's result
        // is posted.
        if (subscriptionMap[key] != null) {
            val disposable = subscriptionMap[key]
            if (!disposable!!.isDisposed) {
                disposable.dispose()
            }
        }
        val observable = BTApp.getInstances().getHttpServer().uploadImages(
            BasePresenter.uploadImageBody(urls, 2)
        )
        val disposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribe({
            subscriptionMap[key] = null
            uploadImg.postValue(it)
        }, {
            val response = BaseDataListModel<String>().also {
                // Failure posts an empty list model with code -1 in place of the server's reply.
                it.code = -1
            }
            uploadImg.postValue(response)
        })
        subscriptionMap[key] = disposable
    }

    /**
     * 删除评论
     */
    fun deleteComment(id: Int) {
        val params = HashMap<String, Any>()
        params["commentId"] = id
        // An active earlier delete is disposed, so with quick repeated deletes only the last id
        // gets a reply.
        if (subscriptionMap["comment/deleteComment"] != null) {
            val disposable = subscriptionMap["comment/deleteComment"]
            if (!disposable!!.isDisposed) {
                disposable.dispose()
            }
        }
        val observable = BTApp.getInstances().getHttpServer().deleteComment(setPostParams(params))
        val disposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribe({
            subscriptionMap["comment/deleteComment"] = null
            deleteCommentLiveData.postValue(Pair(id, it))
        }, {
            subscriptionMap["comment/deleteComment"] = null
            val response = BaseModel().also {
                it.code = -1
            }
            deleteCommentLiveData.postValue(Pair(id, response))
        })
        subscriptionMap["comment/deleteComment"] = disposable
    }

    /**
     * 获取评论列表信息
     */
    fun loadCommentPage(
        pageNo: Int,
        gameId: Int,
        orderType: Int,
        commentTip: Int
    ) {
        val params = HashMap<String, Any>()
        // The game id is sent as relationId.
        params["relationId"] = gameId
        params["orderType"] = orderType
        params["pageNo"] = pageNo
        // A commentTip of 0 sends no type parameter at all, so the server receives no type filter.
        if (commentTip != 0) {
            params["type"] = commentTip
        }
        params["pageSize"] = pageSize
        disposeWithMap("comment/getCommentPage")
        val disposable = BTApp.getInstances().getHttpServer().getCommentPage(setGetParams(params))
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                subscriptionMap["comment/getCommentPage"] = null
                commentLiveData.postValue(it)
            }, {
                subscriptionMap["comment/getCommentPage"] = null
                // The posted message is the throwable's message, which may be null.
                commentLiveData.postValue(BaseDataModel.onFail(it.message))
            })
        subscriptionMap["comment/getCommentPage"] = disposable
    }
}
