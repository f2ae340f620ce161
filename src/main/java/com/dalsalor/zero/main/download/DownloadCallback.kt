package com.dalsalor.zero.main.download

import java.io.File

/**
 * What DownloadController tells of a download (DownloadTaskManager keeps the tasks by it).
 */
interface DownloadCallback {
    fun onDownloadFinished(url: String, file: File)

    fun onDownloadProgress(url: String, status: Int, offset: Long, total: Long)
}
