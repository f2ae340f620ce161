package com.dalsalor.zero.utils.ffmpeg

/** Told when an FFmpeg command starts and ends (with its exit code, 0 for success). */
interface FFmpegCallback {
    fun onStart()

    fun onEnd(code: Int)
}
