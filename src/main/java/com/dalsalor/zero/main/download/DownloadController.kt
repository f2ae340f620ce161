package com.dalsalor.zero.main.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.bean.download.DownloadBean
import com.dalsalor.zero.main.download.helper.InstallHelper
import com.dalsalor.zero.main.home.helper.ReportDownloadHelper
import com.dalsalor.zero.utils.AppUtils
import com.dalsalor.zero.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * The download engine. Each requested url is fetched (through the app's server, ZeroApi.downloadUrl) into
 * DOWNLOAD_DIR on a worker thread, three at a time. Progress, the finished file and failures are handed on on the
 * main thread: to DownloadTaskManager (DownloadCallback) and, as DownloadBean events, to DownloadManager (actionType
 * 2 progress, 3 finished, 5 failed), which updates the notification and the game's LiveData. pause and delete stop
 * a transfer and drop the part fetched (the server sends whole files, so a resumed download starts over).
 * A finished file whose MD5 differs from the request's is a failure; failures are reported (ReportDownloadHelper).
 * A finished file is stamped with the channel (InstallHelper) and handed to the installer (AppUtils).
 */
class DownloadController private constructor() {

    private val context: Context get() = BTApp.getContext()
    private val main = Handler(Looper.getMainLooper())
    private val executor = Executors.newFixedThreadPool(3) { r -> Thread(r, "download").apply { isDaemon = true } }
    private val jobs = ConcurrentHashMap<String, Job>()

    private class Job(val request: DownloadTaskRequest, val url: String) {
        /** Where this download writes until it is whole (its own file, as a stopped one may still be writing). */
        val part = File(DOWNLOAD_DIR, fileName(url) + "-" + System.nanoTime() + ".part")

        @Volatile
        var stopped = false

        @Volatile
        var running = false
    }

    /** Starts the download of the request's url unless it is empty or already asked for. */
    fun start(request: DownloadTaskRequest) {
        val url = request.url
        if (url.isNullOrEmpty()) return
        val job = Job(request, url)
        if (jobs.putIfAbsent(url, job) == null) {
            executor.execute { run(job) }
        }
    }

    fun hasTask(url: String?): Boolean = url != null && jobs.containsKey(url)

    fun isDownloading(url: String?): Boolean = url != null && jobs[url]?.running == true

    /** Stops the download of url; nothing of it is told after this and its part is dropped. */
    fun pause(url: String?) {
        jobs.remove(url ?: return)?.stopped = true
    }

    fun removeTask(url: String?) = pause(url)

    fun delete(url: String?) = pause(url)

    fun cancelTask(url: String?) = delete(url)

    fun stopAll() {
        jobs.keys.toList().forEach { pause(it) }
    }

    private fun run(job: Job) {
        val part = job.part
        try {
            if (job.stopped) return
            job.running = true
            // (blockingFirst would cancel the call, and so close the stream, once it has the body)
            val body = BTApp.getInstances().httpServer.downloadUrl(job.url, HashMap()).blockingIterable().first()
            val total = body.contentLength()
            var offset = 0L
            var reported = 0L
            part.parentFile?.mkdirs()
            body.byteStream().use { input ->
                FileOutputStream(part).use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        if (job.stopped) break
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        offset += read
                        if (SystemClock.uptimeMillis() - reported >= 300) {
                            reported = SystemClock.uptimeMillis()
                            progress(job, offset, total)
                        }
                    }
                }
            }
            if (job.stopped) {
                part.delete()
                return
            }
            progress(job, offset, if (total > 0) total else offset)
            val md5 = job.request.md5
            if (!md5.isNullOrEmpty() && !md5.equals(FileUtils.getFileMD5ToString(part), true)) {
                throw IOException("MD5 of the file is not $md5")
            }
            val file = File(DOWNLOAD_DIR, fileName(job.url))
            if (!part.renameTo(file)) throw IOException("cannot save $file")
            onMain(job) { finished(job, file) }
        } catch (e: Exception) {
            part.delete()
            onMain(job) { failed(job, e) }
        } finally {
            job.running = false
        }
    }

    private fun progress(job: Job, offset: Long, total: Long) = onMain(job) {
        DownloadTaskManager.getInstance(context).onDownloadProgress(job.url, 1, offset, total)
        DownloadManager.getInstance().dispatchDownload(event(job, 2, offset, total))
    }

    private fun finished(job: Job, file: File) {
        jobs.remove(job.url, job)
        val manager = DownloadTaskManager.getInstance(context)
        manager.onDownloadFinished(job.url, file)
        DownloadManager.getInstance().dispatchDownload(event(job, 3, file.length(), file.length()))
        val task = manager.findTaskByUrl(job.url) ?: return
        InstallHelper.getInstance().prepareChannelFile(file)
        AppUtils.installDownloadedApk(file.absolutePath, context, task)
    }

    private fun failed(job: Job, e: Exception) {
        jobs.remove(job.url, job)
        DownloadManager.getInstance().dispatchDownload(event(job, 5, 0, 0))
        val task = DownloadTaskManager.getInstance(context).findTaskByUrl(job.url)
        ReportDownloadHelper.reportError(job.request.gameId, job.url, e.message ?: e.toString(), task?.gameName)
    }

    /** Runs block on the main thread unless the download has been stopped by then. */
    private fun onMain(job: Job, block: () -> Unit) {
        main.post { if (!job.stopped) block() }
    }

    private fun event(job: Job, actionType: Int, offset: Long, total: Long) = DownloadBean(
        url = job.url, offset = offset, total = total, platformid = job.request.platformId,
        pfgameid = job.request.gameId, actionType = actionType, key = job.request.key ?: ""
    )

    companion object {
        @Volatile
        private var instance: DownloadController? = null

        private fun fileName(url: String) = url.hashCode().toUInt().toString(16) + ".apk"

        /** The folder the downloads are saved in. */
        @JvmStatic
        val DOWNLOAD_DIR: String
            get() = File(BTApp.getContext().getExternalFilesDir(null) ?: BTApp.getContext().filesDir, "download").absolutePath

        /** The one engine of the process (it works with the application's context). */
        @JvmStatic
        fun getInstance(context: Context): DownloadController =
            instance ?: synchronized(this) { instance ?: DownloadController().also { instance = it } }
    }
}
