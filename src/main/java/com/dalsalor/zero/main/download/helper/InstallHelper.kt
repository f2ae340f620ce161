package com.dalsalor.zero.main.download.helper

import android.os.Build
import android.os.Looper
import com.dalsalor.common.utils.ZipChannelKit
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.main.download.DownloadTaskManager
import com.dalsalor.zero.main.download.report.DownloadReporter
import com.dalsalor.zero.manager.ChannelManager
import com.dalsalor.zero.utils.NetworkUtils
import com.dalsalor.zero.utils.AppLogUtil
import com.dalsalor.zero.utils.AppUtils
import com.dalsalor.zero.utils.StringUtils
import com.dalsalor.zero.utils.TaskUtils
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.dalsalor.zero.main.download.report.DownloadParams
import java.io.File
import java.util.LinkedList

/**
 * 下载完成后的安装助手
 * 1. 负责向 zip comment 写入渠道信息
 * 2. 负责入队与触发实际安装
 */
class InstallHelper private constructor() {

    companion object {
        val INSTANCE: InstallHelper by lazy { InstallHelper() }

        @JvmStatic
        fun getInstance(): InstallHelper = INSTANCE
    }

    /**
     * Files waiting to be installed. push and pop both work on the head, so the most recently
     * enqueued file installs first. A file already queued (by equals) is not added again.
     */
    private val pendingFiles = LinkedList<File>()
    /**
     * Set when an install has been launched. It is cleared once the app resumes, or when no
     * pending file exists on disk.
     */
    private var installing = false

    /**
     * Lazily created singleton; the private constructor means every caller shares one queue and
     * one installing flag.
     */
    init {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            observeResumeStatus()
        } else {
            TaskUtils.post {
                observeResumeStatus()
            }
        }
    }

    /**
     * 生成 guestId/packageName 等信息并写入 zip comment
     */
    fun prepareChannelFile(file: File) {
        writeZipComment(file)
    }

    /**
     * 将文件加入原生安装生命周期管控队列
     */
    fun enqueueInstall(file: File) {
        if (!pendingFiles.contains(file)) {
            pendingFiles.push(file)
        }

        // Resuming while the flag is still set means the previous installer has returned, so the
        // flag is cleared to let the next file start.
        if (BTApp.getInstances().resumeStatus.value == true && installing) {
            installing = false
        }

        // From API 29 up, an install starts only while the app is resumed. Below 29 it starts even
        // in the background. For example, on API 28 with installing false, installNext runs
        // immediately.
        if (!installing && (BTApp.getInstances().resumeStatus.value == true || Build.VERSION.SDK_INT < 29)) {
            installNext()
        }
    }

    /**
     * 便捷方法：在同一调用中完成渠道信息写入并入队
     */
    fun prepareAndEnqueue(file: File) {
        prepareChannelFile(file)
        enqueueInstall(file)
    }

    private fun writeZipComment(file: File) {
        try {
            // Empty channel data starts a fresh object. Otherwise the stored string is parsed, and
            // a malformed string throws into the catch below.
            val channelJson = if (StringUtils.isEmpty(ChannelManager.getInstance().channelData)) {
                JSONObject()
            } else {
                JSONObject(ChannelManager.getInstance().channelData)
            }
            channelJson.put("guestId", NetworkUtils.getGuestId())
            channelJson.put("packageName", "com.dalsalor.zerodyxdy01")
            val commentStr = channelJson.toString()
            ZipChannelKit.setZipComment(file.absolutePath, commentStr)
            // Rewriting the zip comment changes the file's size, so the new length is stored on
            // the matching download task.
            recordZipCommentLength(file)

            // Reads the comment back from disk purely for logging.
            if (AppLogUtil.isEnabled()) {
                val comment = ZipChannelKit.getZipComment(file.absolutePath)
                AppLogUtil.logError("InstallHelper", "channel :   $comment")
            }
        } catch (e: Exception) {
            // Failures are logged and reported instead of thrown, so prepareAndEnqueue still
            // enqueues the file.
            BuglyLog.e("InstallHelper", "guestId : ${NetworkUtils.getGuestId()}")
            CrashReport.postCatchedException(e)
        }
    }

    private fun installNext() {
        // Files missing on disk are discarded. The loop stops at the first existing file, and
        // installing ends false only when the queue runs empty.
        while (pendingFiles.isNotEmpty()) {
            val top = pendingFiles.pop()
            if (top != null && top.exists()) {
                installing = true
                AppUtils.installApkFile(top)
                reportInstall(top)
                InstallCheckHelper.getInstance().onDownloadFileReady(top)
                return
            }
        }
        installing = false
    }

    /**
     * 记录生成渠道文件的真正 size
     */
    private fun recordZipCommentLength(file: File) {
        // Runs on the IO dispatcher. If no task matches the path, nothing is saved.
        GlobalScope.launch(Dispatchers.IO) {
            val existTask = DownloadTaskManager.peekInstance()
                .findTaskByPath(file.absolutePath) ?: return@launch
            existTask.apkLength = file.length()
            DownloadTaskManager.peekInstance().saveTask(existTask)
        }
    }

    private fun observeResumeStatus() {
        // On every resume, the next pending file is installed, or the installing flag is cleared
        // if nothing is waiting.
        BTApp.getInstances().resumeStatus.observeForever { isResume ->
            if (isResume) {
                if (pendingFiles.isNotEmpty()) {
                    installNext()
                } else {
                    installing = false
                }
            }
        }
    }

    private fun reportInstall(file: File) {
        // Files with no matching download task are installed but not reported.
        val itemTask =
            DownloadTaskManager.peekInstance().findTaskByPath(file.absolutePath) ?: return
        val downloadParams = DownloadParams(itemTask.url, DownloadParams.STATUS_INSTALL)
        DownloadReporter.getInstance().installApk(itemTask, downloadParams)
    }
}
