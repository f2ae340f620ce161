/*
 * Compresses a video in two stages: a low-quality VideoCompress pass into the cache video
 * directory, then an FFmpeg command run on that result into a second file. The success callback
 * gets the FFmpeg output path. A failure in either stage gives the localized compression_failed
 * message. compress returns the task handle from compressVideoLow.
 */
package com.dalsalor.zero.utils

import com.dalsalor.common.utils.Constant
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.utils.ffmpeg.FFmpegCallback
import com.dalsalor.zero.utils.ffmpeg.FFmpegCmd
import com.dalsalor.zero.utils.ffmpeg.FFmpegCommandBuilder
import com.dalsalor.zerohly.R
import com.vincent.videocompressor.VideoCompress
import app.layout.ext.toResString
import java.io.File
import kotlin.random.Random

object VideoCompressHelper {

    fun compress(inputPath: String, successCallback: (String) -> Unit, failCallback: (String) -> Unit): VideoCompress.VideoCompressTask {
        // The file name is the current milliseconds, so two compressions started in the same
        // millisecond would get the same path.
        val outPath = File(getCompressPath(), "${System.currentTimeMillis()}.mp4").absolutePath
        return VideoCompress.compressVideoLow(inputPath, outPath, object : VideoCompress.CompressListener {
            override fun onStart() {
            }

            override fun onSuccess() {
                LogUtils.e("VideoCompressHelper", "VideoCompressHelper onSuccess $outPath")
                // Only the second-stage output path reaches the caller. The first-stage file at
                // outPath is only used as FFmpeg input.
                correctFastStart(outPath, failCallback) {
                    LogUtils.e("VideoCompressHelper", "VideoCompressHelper correctFastStart ")
                    successCallback.invoke(it)
                }
            }

            override fun onFail() {
                failCallback.invoke(R.string.compression_failed.toResString())
                LogUtils.e("VideoCompressHelper", "VideoCompressHelper onFail $outPath")
            }

            override fun onProgress(percent: Float) {
                LogUtils.e("VideoCompressHelper", "VideoCompressHelper Progress $percent")
            }
        })
    }

    // 对压缩后的视频执行 FFmpeg 命令，结束时回调输出路径
    private fun correctFastStart(inputPath: String, failCallback: (String) -> Unit = {}, successCallback: (String) -> Unit) {
        // The random suffix (0 to 999) keeps this name apart from the first-stage file, which may
        // have been named in the same millisecond.
        val outPath = File(getCompressPath(), "${System.currentTimeMillis()}_${Random.nextInt(1000)}.mp4").absolutePath
        val cmd = FFmpegCommandBuilder.buildCommand(inputPath, outPath)
        // failCallback is set after construction because it is a mutable property, not a
        // constructor parameter. If the caller gave none, it defaults to a no-op.
        val listener = FfmpegCompressListener(successCallback, outPath).also { it.failCallback = failCallback }
        FFmpegCmd.execute(cmd, listener)
    }

    fun getCompressPath(): String {
        return try {
            // mkdir creates only the last level, so this relies on the cache directory already
            // existing.
            val dir = File(FileUtils.getCacheFile(BTApp.getContext()), "video")
            if (!dir.exists()) {
                dir.mkdir()
            }
            dir.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            // If building the cache path throws, files go to the fixed Constant.FILE_PATH instead.
            Constant.FILE_PATH
        }
    }

    class FfmpegCompressListener(private val successCallback: (String) -> Unit, private val outPath: String) : FFmpegCallback {
        /**
         * While this is null, a non-zero FFmpeg exit is only logged.
         */
        var failCallback: ((String) -> Unit)? = null

        override fun onStart() {
            LogUtils.e("VideoCompressHelper", "VideoCompressHelper onBegin ")
        }

        /**
         * outPath is passed on only when the exit code is 0; otherwise failCallback gets a localized message.
         */
        override fun onEnd(code: Int) {
            if (code == 0) successCallback.invoke(outPath) else failCallback?.invoke(R.string.compression_failed.toResString())
            // The log line runs after the callback, so the callback has already been called when
            // the log is written.
            LogUtils.e("VideoCompressHelper", "VideoCompressHelper onEnd $code")
        }
    }
}
