package com.dalsalor.zero.main.download.report

import com.dalsalor.common.db.entity.DownloadEntity
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import io.reactivex.internal.functions.Functions

/**
 * Saves the game download records on the server (gamedownload/savegamedownrecord).
 */
class DownloadReporter private constructor() {

    /** Records that the task's file was handed to the installer. */
    fun installApk(task: DownloadEntity, params: DownloadParams) {
        val map = hashMapOf<String, Any>(
            "gameId" to task.gameId, "gameName" to (task.gameName ?: ""), "url" to (params.url ?: ""),
            "status" to params.status
        )
        BTApp.getInstances().httpServer.saveGameDownloadRecord(BasePresenter.setPostParams(map))
            .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
    }

    companion object {
        private val INSTANCE by lazy { DownloadReporter() }

        @JvmStatic
        fun getInstance(): DownloadReporter = INSTANCE
    }
}
