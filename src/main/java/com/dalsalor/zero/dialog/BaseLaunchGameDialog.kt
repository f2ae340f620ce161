package com.dalsalor.zero.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.dalsalor.common.db.entity.DownloadEntity
import com.dalsalor.zero.bean.details.GameInfoResult
import com.dalsalor.zero.bean.details.LaunchGiftBean
import com.dalsalor.zero.main.download.DownloadStarter
import com.dalsalor.zero.main.download.DownloadTaskManager
import com.dalsalor.zero.utils.AppInstallUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.DialogLaunchGameBinding

/**
 * The launch gift of a channel install: the game, its welfare and one action, opening the game when it is
 * installed and downloading it otherwise (onEmptyAction when there is nothing to download). Subclasses show the
 * gift itself; when the user takes the gift's code, closeListener.onClose asks for the gift again.
 */
abstract class BaseLaunchGameDialog(
    protected val activity: Activity,
    protected var gameData: GameInfoResult,
    protected var data: LaunchGiftBean,
    protected val gameId: Int,
    protected val callback: LaunchDialogCallback,
    protected val closeListener: LaunchDialogCloseListener
) : BTDialog(activity) {

    interface LaunchDialogCallback {
        fun onEmptyAction()
    }

    interface LaunchDialogCloseListener {
        fun onClose()
    }

    protected val binding = DialogLaunchGameBinding.inflate(LayoutInflater.from(activity))

    init {
        setContentView(binding.root)
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnAction.setOnClickListener { onAction() }
        render()
    }

    fun refreshData(bean: LaunchGiftBean) {
        data = bean
        gameData = bean.gameData
        render()
    }

    private fun render() {
        binding.tvGameName.text = gameData.gameName
        Glide.with(activity).load(gameData.gameIcon).placeholder(R.drawable.ic_loading_placeholder).into(binding.ivIcon)
        binding.tvWelfare.visibility = if (data.showWelfareDetail()) View.VISIBLE else View.GONE
        binding.tvWelfare.text = data.getWelfareDetail()
        val installed = AppInstallUtils.isAppInstalled(activity, gameData.packageName)
        binding.btnAction.setText(if (installed) R.string.launch_open_game else R.string.launch_download_game)
        renderGift(data)
    }

    /** Shows the gift's code and vouchers, or hides them. */
    protected abstract fun renderGift(bean: LaunchGiftBean)

    private fun onAction() {
        if (AppInstallUtils.isAppInstalled(activity, gameData.packageName)) {
            AppInstallUtils.launchApp(activity, gameData.packageName)
        } else if (gameData.downloadUrl.isEmpty()) {
            callback.onEmptyAction()
            return
        } else {
            val task = DownloadTaskManager.getInstance(activity).findTaskByGameId(gameId) ?: DownloadEntity().also {
                it.gameId = gameId
                it.url = gameData.downloadUrl
                it.icon = gameData.gameIcon
                it.gameName = gameData.gameName
                it.packageName = gameData.packageName
                it.md5 = gameData.md5code
            }
            DownloadStarter(activity).start(task)
        }
        dismiss()
    }
}
