/*
 * Shows the recharge gift dialog and carries out the player's choice. showRechargeGiftDialog
 * resolves the game's package and checks whether it is installed. Its callback either opens the
 * app or, when the game has download resources, calls handleGameStatus. That method looks up or
 * builds a DownloadEntity and chooses an action from its status code. startDownload is the shared
 * step that sets the task status and then starts the download.
 */
package com.dalsalor.zero.main.gift.helper

import android.content.Context
import com.dalsalor.common.db.entity.DownloadEntity
import com.dalsalor.zero.bean.details.GameInfoResult
import com.dalsalor.zero.dialog.RechargeGiftDialog
import com.dalsalor.zero.main.download.DownloadTaskManager
import com.dalsalor.zero.utils.AppInstallUtils
import com.dalsalor.zero.utils.DownloadEntityFactory
import com.dalsalor.zero.utils.ToastUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zero.main.download.DownloadStarter
import com.dalsalor.zero.main.download.DownloadStatusHandler
import app.layout.ext.ResourceUtils

class GiftHelper {

    /**
     * 根据游戏状态处理下载逻辑
     */
    private fun handleGameStatus(context: Context, gameId: Int, data: GameInfoResult) {

        // A stored task comes first, so its recorded status and package name drive the choice
        // below.
        var downloadEntity =
            DownloadTaskManager.getInstance(context).findTaskByGameId(gameId)

        //数据库不存在该条数据，手动创建DownloadEntity
        if (downloadEntity == null) {
            downloadEntity = DownloadEntityFactory.createDownloadEntity(
                gameId,
                data
            )
        }

        // Status codes are compared as raw numbers. Any code not listed here does nothing.
        when (downloadEntity.status) {
            0, 5, 14, 15 -> {
                startDownload(context, downloadEntity)
            }

            1 -> {
                ToastUtils.showToast( context, ResourceUtils.getString(R.string.game_downloading))
            }
            2 -> {
                DownloadStatusHandler(context).handle(downloadEntity)
            }
            // For this status the app is opened if its package is installed. Otherwise the
            // download is started again.
            3 -> {
                val pkgName = downloadEntity.packageName
                if (AppInstallUtils.isAppInstalled(context, pkgName)) {
                    AppInstallUtils.openApp(pkgName)
                } else {
                    startDownload(context, downloadEntity)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 显示充值礼包弹窗
     */
    fun showRechargeGiftDialog(context: Context, gameId: Int, data: GameInfoResult) {

        // The package recorded by a download task is preferred, and data.packageName is the
        // fallback.
        val pkgName = DownloadTaskManager.getInstance(context).packageNameOf(gameId, data.packageName)

        // install is computed once, before the dialog is shown. The callback acts on that value
        // even if the app is installed or removed while the dialog is open.
        val install = DownloadTaskManager.isPackageValid(context, pkgName)
        RechargeGiftDialog(context, install) {
            if (install){
                AppInstallUtils.openApp(pkgName)
            }else{
                if (!data.gameStatus){
                    ToastUtils.showToast(context, ResourceUtils.getString(R.string.no_download_resources))
                }else {
                    handleGameStatus(context, gameId, data)
                }
            }
        }.show()
    }


    /**
     * 开始下载
     */
    fun startDownload(
        context: Context,
        downloadEntity: DownloadEntity
    ) {
        //先更新任务状态，再开始下载
        DownloadTaskManager.getInstance(context).updateTaskStatus(
            downloadEntity.platformId,
            downloadEntity.gameId,
            13
        )
        DownloadStarter(context).start(downloadEntity)
        ToastUtils.showToast(context, ResourceUtils.getString(R.string.start_downloading_game))
    }

}
