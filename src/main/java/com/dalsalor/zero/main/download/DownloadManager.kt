/*
 * Routes download action events. Each incoming DownloadBean first updates the matching stored
 * download task and its notification in handleDownloadAction. It is then re-posted to one shared
 * LiveData and to a LiveData kept per game id. One instance is shared through getInstance, and it
 * also owns a lazily built OkHttpClient.
 */
package com.dalsalor.zero.main.download

import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalsalor.common.db.entity.DownloadEntity
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.bean.download.DownloadBean
import notification.DownloadNotifier
import com.dalsalor.zero.utils.AppLogUtil
import com.dalsalor.zero.utils.StringUtils
import interceptor.RetryInterceptor
import okhttp3.OkHttpClient
import org.simple.eventbus.EventBus

class DownloadManager private constructor() {

    /**
     * Built on first access; follows plain and SSL redirects and passes every call through a
     * RetryInterceptor created with 5.
     */
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .followRedirects(true)
            .followSslRedirects(true)
            .addInterceptor(RetryInterceptor(5))
            .build()
    }
    val downloadLiveData = MutableLiveData<DownloadBean>()
    /**
     * Keyed by game id; entries are created on demand by getGameLiveData and are never removed
     * here.
     */
    val gameLiveDataMap = SparseArray<MutableLiveData<DownloadBean>>()


    /**
     * Synchronized so that two threads asking for the same new game id get one shared LiveData
     * rather than each storing its own.
     */
    @Synchronized
    fun getGameLiveData(gameId: Int): LiveData<DownloadBean> {
        var liveData = gameLiveDataMap[gameId]
        if (liveData == null) {
            liveData = MutableLiveData()
            gameLiveDataMap.put(gameId, liveData)
        }
        return liveData
    }

    fun dispatchDownload(data: DownloadBean){
        //更新数据库的下载
        handleDownloadAction(data)
        // Posted even when no matching task is found, because the early return only exits
        // handleDownloadAction.
        downloadLiveData.postValue(data)
    }

    private fun handleDownloadAction(bean:DownloadBean){
        val downloadUrl = bean.url
        val gameId = bean.pfgameid
        val type = bean.actionType
        var downloadEntity: DownloadEntity? = null
        // An empty url means the task is looked up by game id instead; a null result skips all
        // task and per-game updates.
        downloadEntity = if (StringUtils.isEmpty(downloadUrl)){
            //通过游戏id查找
            DownloadTaskManager.getInstance(BTApp.getContext()).findTaskByGameId(gameId)
        }else{
            //通过Url查找
            DownloadTaskManager.getInstance(BTApp.getContext()).findTaskByUrl(downloadUrl)
        }
        if (downloadEntity == null) {
            return
        }
        AppLogUtil.logFormatted("DownloadManager","onReceive============$type")
        if (type == 1) {
            //删除下载任务
            downloadEntity.status = 0
            downloadEntity.offset = 0L
            DownloadTaskManager.getInstance(BTApp.getContext())
                .deleteTask(downloadEntity.key)
            DownloadNotifier.getInstance(BTApp.getContext()).cancelNotification(downloadEntity)
            EventBus.getDefault().post("", "refresh_download")
        } else {
            // Type 4 sets status 15 and marks the pack failed, then matches none of the later
            // branches, so no notification update follows.
            if (type == 4) {
                downloadEntity.setStatus(15)
                DownloadTaskManager.getInstance(BTApp.getContext())
                    .markPackFailed(
                        downloadEntity.platformId,
                        downloadEntity.gameId
                    )
            }
            if (type == 2 || type == 3) {
                DownloadNotifier.getInstance(BTApp.getContext()).updateNotification(downloadEntity)
            } else if (type == 5) {
                downloadEntity.setStatus(5)
                DownloadTaskManager.peekInstance().saveTask(downloadEntity)
            }
        }
        // Keyed by the task's game id rather than the bean's, which matters when the task was
        // found by url.
        val liveData = getGameLiveData(downloadEntity.gameId)
        if (liveData is MutableLiveData){
            liveData.postValue(bean)
        }

    }
    companion object{

        private val instanceLazy:Lazy<DownloadManager> = lazy {
            DownloadManager()
        }
        @JvmStatic
        fun getInstance():DownloadManager{
            return instanceLazy.value
        }
    }


}
