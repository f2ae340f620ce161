package com.dalsalor.zero.main.im.activity

import com.dalsalor.zero.constants.Constants
import com.dalsalor.zero.utils.ImageFileCompressor
import com.dalsalor.zero.utils.TaskUtils
import com.dalsalor.zerohly.R
import java.io.File
import java.io.IOException

/**
 * 图片解析
 */
internal fun ChatActivity.compressAndShowImage(compressPath: String) {
    // 先压缩图片
    val compressFile = File(Constants.imageDir(), "${System.currentTimeMillis()}.jpg")
    // Runs on the calling thread and finishes before the callback is posted, so the path passed on
    // points to a written file. A picture that cannot be read is not sent.
    try {
        ImageFileCompressor.compressFileDefault(File(compressPath), compressFile)
    } catch (e: IOException) {
        TaskUtils.post { showToast(getString(R.string.send_failed)) }
        return
    }
    TaskUtils.post {
        onImageCompressed(compressFile.absolutePath, isLocalFile = true)
    }
}
