package com.dalsalor.zero.main.download

import android.content.Context
import com.dalsalor.common.db.entity.DownloadEntity
import com.dalsalor.zero.utils.AppUtils
import java.io.File

/**
 * Acts on a downloaded game (status 2): installs its file, or downloads it again when the file is gone.
 */
class DownloadStatusHandler(private val context: Context) {

    fun handle(entity: DownloadEntity) {
        val path = entity.path
        if (!path.isNullOrEmpty() && File(path).exists()) {
            AppUtils.installDownloadedApk(path, context, entity)
        } else {
            DownloadStarter(context).start(entity)
        }
    }
}
