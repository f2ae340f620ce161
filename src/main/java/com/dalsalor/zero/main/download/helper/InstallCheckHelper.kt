/*
 * Polls, once a second while the app is in the foreground, whether queued games' packages have
 * been installed. runChecker walks the queue on a background coroutine, hands installed entries to
 * onGameInstalled and drops entries that report isDead. Going to the background clears the current
 * run's flag, which stops its loops, and returning to the foreground starts a new run.
 */
package com.dalsalor.zero.main.download.helper

import com.dalsalor.common.utils.tracker.Tracker
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.bean.download.InstallCheckBean
import com.dalsalor.zero.main.download.DownloadTaskManager
import com.dalsalor.zero.utils.AppInstallChecker
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.simple.eventbus.EventBus

class InstallCheckHelper private constructor() {
    private val checkInstallQueue: LinkedBlockingQueue<InstallCheckBean> = LinkedBlockingQueue()
    /**
     * Replaced by a fresh flag on each run, so each coroutine holds its own reference and clearing
     * this field's flag stops only the current run.
     */
    private var checking: AtomicBoolean = AtomicBoolean()

    init {
        // observeForever ties the checker to the app's foreground state for the whole life of the
        // singleton.
        BTApp.getInstances().resumeStatus.observeForever{ onResumeStatusChanged(it) }
    }

    private fun onResumeStatusChanged(inForeground:Boolean){
        if (inForeground) {
            runChecker()
        }else{
            this.checking.set(false)
        }
    }

    fun onDownloadFileReady(downloadFile: File) {
        val task =
            DownloadTaskManager.peekInstance().findTaskByPath(downloadFile.absolutePath) ?: return

        enqueueInstallCheck(task.gameId, task.packageName)
    }

    fun enqueueInstallCheck(gameId:Int, packageName:String){
        // A zero game id or empty package name is ignored, as is a package that is already
        // installed.
        if (gameId == 0 || packageName.isEmpty()) {
            return
        }

        val context = BTApp.getContext()
        if (AppInstallChecker.isPackageInstalled(context, packageName)) {
            return
        }

        // Keeps at most one entry per game id: a repeat request calls flagReborn on the queued
        // entry, and the poll loop then calls reborn on it.
        val find = checkInstallQueue.find { it.gameId == gameId }

        if (find == null) {
            checkInstallQueue.offer(
                InstallCheckBean(gameId,packageName)
            )

            return
        }

        find.flagReborn()
    }

    private suspend fun onGameInstalled(gameId: Int, packageName: String, age: Int){
        withContext(Dispatchers.Default) {
            // Waits one second before reading the task; a missing task or one with status 3 is
            // only tracked, not marked installed.
            delay(1000L)

            val item = DownloadTaskManager.peekInstance().findTaskByGameId(gameId)
            if (item != null && item.status != 3) {
                DownloadTaskManager.peekInstance().markInstalled(packageName)
                EventBus.getDefault().post("", "refresh_download")
                Tracker.installCheck(gameId,2,age)
            } else {
                Tracker.installCheck(gameId,1,age)
            }
        }
    }

    fun runChecker(){
        if (checking.get()) {
            return
        }

        if (checkInstallQueue.isEmpty()) {
            return
        }

        val running = AtomicBoolean(true)
        checking = running

        GlobalScope.launch(Dispatchers.Default) {
            // 每隔一秒轮询一次队列，直到停止检查或队列为空
            while (running.get() && checkInstallQueue.isNotEmpty()) {
                delay(1000L)

                // LinkedBlockingQueue's iterator is weakly consistent, so entries offered during a
                // pass may or may not be seen, and iterator.remove drops the current item.
                val iterator = checkInstallQueue.iterator()
                while (running.get() && iterator.hasNext()) {
                    val item = iterator.next()
                    if(item.rebornFlag){
                        item.reborn()
                    }
                    item.ageAdd()
                    val context = BTApp.getContext()
                    if (AppInstallChecker.isPackageInstalled(context, item.packageName)) {
                        iterator.remove()
                        onGameInstalled(item.gameId,item.packageName,item.age)
                    } else if(item.isDead){
                        Tracker.installCheck(item.gameId,3,0)
                        iterator.remove()
                    }
                }
            }

            running.set(false)
        }
    }

    companion object {
        fun getInstance(): InstallCheckHelper = SingletonHolder.getInstance()
    }

    private object SingletonHolder {
        private val INSTANCE: InstallCheckHelper = InstallCheckHelper()
        fun getInstance(): InstallCheckHelper = INSTANCE
    }

}
