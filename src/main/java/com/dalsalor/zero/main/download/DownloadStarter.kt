package com.dalsalor.zero.main.download

import android.content.Context
import com.dalsalor.common.db.entity.DownloadEntity
import com.dalsalor.zero.bean.download.DownloadBean

/**
 * Starts (or starts again) the download of a game: its task is added to DownloadTaskManager if it has none, set
 * downloading (1) and saved, and its url handed to DownloadController.
 */
class DownloadStarter(private val context: Context) {

    fun start(entity: DownloadEntity) {
        val manager = DownloadTaskManager.getInstance(context)
        var task = manager.findTaskByGameId(entity.gameId)
        if (task == null) {
            entity.createTime = System.currentTimeMillis()
            if (entity.key.isNullOrEmpty()) entity.key = entity.gameId.toString()
            entity.status = 1
            manager.addTask(entity)
            task = entity
        } else {
            if (!entity.url.isNullOrEmpty()) task.url = entity.url
            if (task.key.isNullOrEmpty()) task.key = task.gameId.toString()
            task.status = 1
            manager.saveTask(task)
        }
        entity.status = 1
        DownloadController.getInstance(context)
            .start(DownloadTaskRequest(task.url, task.key, task.platformId, task.gameId, task.md5))
        DownloadManager.getInstance().dispatchDownload(
            DownloadBean(url = task.url ?: "", platformid = task.platformId, pfgameid = task.gameId, key = task.key ?: "")
        )
    }
}
