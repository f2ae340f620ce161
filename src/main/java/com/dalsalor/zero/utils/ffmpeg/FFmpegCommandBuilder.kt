package com.dalsalor.zero.utils.ffmpeg

object FFmpegCommandBuilder {

    /** Copies the streams of input into output with the index (moov) in front, so playback can start while loading. */
    @JvmStatic
    fun buildCommand(input: String, output: String): Array<String> =
        arrayOf("ffmpeg", "-y", "-i", input, "-c", "copy", "-movflags", "faststart", output)
}
