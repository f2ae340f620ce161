/*
 * Queues download-failure reports and sends them to the server one request at a time through one
 * shared instance. reportError wraps its arguments in a bean, and addErrorEvent queues it and
 * starts sending only when no tracked request is active. Each request's success or error callback
 * then takes the next queued bean, so the chain keeps going until the queue is empty.
 */
package com.dalsalor.zero.main.home.helper

import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.download.DownloadErrorEventBean
import com.dalsalor.zero.utils.NetworkUtils
import io.reactivex.disposables.Disposable
import java.util.LinkedList

/**
 * 游戏失败上报
 */
class ReportDownloadHelper private constructor() {
    /**
     * push and poll both work at the head of the list, so the most recently added error is sent
     * first.
     */
    private var pendingErrors = LinkedList<DownloadErrorEventBean>()

    private var paramMap: MutableMap<String, Any> = hashMapOf("agent" to NetworkUtils.getChannle4SP())

    private var disposable: Disposable? = null

    private fun sendNextReport(){
        val bean = pendingErrors.poll() ?: return
        paramMap.apply {
            // Null text fields are sent as empty strings; gameId goes out as given.
            this["url"] = bean.url ?: ""
            this["errorInfo"] = bean.errorInfo ?: ""
            this["gameName"] = bean.gameName ?: ""
            this["gameId"] = bean.gameId
            val userBean = NetworkUtils.getUserData()
            if(userBean != null) {
                this["username"] = userBean.username
            }else if(containsKey("username")){
                paramMap.remove("username")
            }
        }
        // Both callbacks move on to the next bean, so a failed report is dropped rather than
        // retried and does not stall the queue.
        disposable = BTApp.getInstances().httpServer.reportDownloadError(BasePresenter.setPostParams(paramMap)).subscribe({
            sendNextReport()
        }, {
            sendNextReport()
        })
    }

    fun addErrorEvent(bean: DownloadErrorEventBean?){
        if(bean == null){
            return
        }
        pendingErrors.push(bean)
        // A new chain starts only when nothing is tracked or the tracked request is disposed;
        // otherwise the running chain will poll this bean.
        if(disposable == null || disposable?.isDisposed == true){
            //每次只发一个上报请求,等待请求回调处理完再进行下一次请求
            sendNextReport()
        }
    }

    companion object {
        /**
         * 单例对象
         */
        private val INSTANCE by lazy { ReportDownloadHelper() }

        fun getInstance(): ReportDownloadHelper = INSTANCE

        @JvmStatic
        fun reportError(gameId: Int, url: String?, throwable: String?, gameName: String?) {
            getInstance().addErrorEvent(DownloadErrorEventBean(gameId, url = url, errorInfo = throwable, gameName = gameName))
        }

    }
}
