package com.dalsalor.zero.main.download

import android.content.Context
import android.view.View
import callback.DownloadActionCallback
import com.dalsalor.common.db.entity.DownloadEntity
import com.dalsalor.zero.bean.download.DownloadBean
import com.dalsalor.zero.utils.AppInstallUtils

/**
 * The click on a download button, by the entity's status: downloading (1) pauses, paused (7) resumes, downloaded
 * (2) installs, installed (3) opens the game (or downloads it again when it is gone), none, failed or paused with
 * all (0, 5, 14, 15) starts the download; then callback is told. A game not online yet (9) or in an internal test open
 * to booking (101) is only told to callback, whose page books it. The other statuses do nothing.
 */
class DownloadClickListener @JvmOverloads constructor(
    private val context: Context,
    private val entity: DownloadEntity,
    private val callback: DownloadActionCallback?,
    private val index: Int,
    private val source: String?,
    private val position: ADownloadAdapter.Position,
    private val isCollection: Boolean = false
) : View.OnClickListener {

    override fun onClick(v: View) {
        val manager = DownloadTaskManager.getInstance(context)
        when (entity.status) {
            1 -> {
                DownloadController.getInstance(context).pause(entity.url)
                manager.pauseTask(entity.platformId, entity.gameId)
                changed()
            }
            7 -> {
                manager.resumeTask(entity.platformId, entity.gameId)
                val task = manager.findTaskByGameId(entity.gameId) ?: return
                DownloadController.getInstance(context)
                    .start(DownloadTaskRequest(task.url, task.key, task.platformId, task.gameId, task.md5))
                changed()
            }
            2 -> DownloadStatusHandler(context).handle(entity)
            3 -> if (AppInstallUtils.isAppInstalled(context, entity.packageName)) {
                AppInstallUtils.launchApp(context, entity.packageName)
            } else {
                DownloadStarter(context).start(entity)
            }
            0, 5, 14, 15 -> DownloadStarter(context).start(entity)
            9, 101 -> Unit
            else -> return
        }
        callback?.onDownloadProgress(entity, index, source)
    }

    /** Tells the game's observers (its buttons) that its task changed. */
    private fun changed() {
        DownloadManager.getInstance().dispatchDownload(
            DownloadBean(url = entity.url ?: "", platformid = entity.platformId, pfgameid = entity.gameId)
        )
    }
}
