package com.dalsalor.zero.main.download

import android.content.Context
import com.dalsalor.common.db.entity.DownloadEntity
import com.dalsalor.common.view.download.DownloadProgressButton
import com.dalsalor.zerohly.R

/**
 * Shows a download entity's state on a button: its text for the status (the percentage while downloading) and,
 * while it downloads or is paused, its progress. With the launch-game type an installed game reads "Start game".
 */
class DownloadButtonStyler(private val context: Context) {

    private var launchGame = false

    fun setLaunchGameType(isGame: Boolean) {
        launchGame = isGame
    }

    /** Styles the button for entity; a non-empty text is shown instead of the status text. */
    fun style(button: DownloadProgressButton, entity: DownloadEntity, position: ADownloadAdapter.Position, text: String?) {
        val percent = if (entity.total > 0) (entity.offset * 100 / entity.total).toInt() else 0
        button.progress = if (entity.status == 1 || entity.status == 7 || entity.status == 14) percent else 0
        button.text = if (!text.isNullOrEmpty()) text else when (entity.status) {
            1 -> "$percent%"
            2 -> context.getString(R.string.download_install)
            3 -> context.getString(if (launchGame) R.string.download_start_game else R.string.download_open)
            5, 15 -> context.getString(R.string.download_retry)
            7, 14 -> context.getString(R.string.download_continue)
            13 -> context.getString(R.string.download_waiting)
            9 -> context.getString(R.string.download_online_notice)
            10 -> context.getString(R.string.download_notice_set)
            16 -> context.getString(R.string.download_unavailable)
            101 -> context.getString(R.string.download_book_test)
            else -> context.getString(R.string.download_download)
        }
    }
}
