package com.dalsalor.zero.utils.ffmpeg

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer

/**
 * Runs an FFmpeg command off the main thread and reports on the main thread. The FFmpeg native library is not part
 * of this build, so the one command the app gives (FFmpegCommandBuilder: stream copy with "-movflags faststart") is
 * done here on the MP4 boxes: the moov box is moved in front of the media data and its chunk offsets moved with it.
 * Any other command ends with code 1.
 */
object FFmpegCmd {

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun execute(cmd: Array<String>, callback: FFmpegCallback) {
        mainHandler.post { callback.onStart() }
        Thread {
            val code = try {
                val input = cmd[cmd.indexOf("-i") + 1]
                if (cmd.contains("faststart") && cmd.contains("copy")) fastStart(File(input), File(cmd.last())) else 1
            } catch (e: Exception) {
                e.printStackTrace()
                1
            }
            mainHandler.post { callback.onEnd(code) }
        }.start()
    }

    private class Box(val type: String, val offset: Long, val size: Long)

    private fun fastStart(input: File, output: File): Int {
        return RandomAccessFile(input, "r").use { file ->
            val length = file.length()
            val header = ByteArray(16)
            val boxes = ArrayList<Box>()
            var offset = 0L
            while (offset + 8 <= length) {
                val read = 16L.coerceAtMost(length - offset).toInt()
                file.seek(offset)
                file.readFully(header, 0, read)
                val buffer = ByteBuffer.wrap(header, 0, read)
                var size = buffer.int.toLong() and 0xFFFFFFFFL
                val type = String(header, 4, 4, Charsets.US_ASCII)
                if (size == 1L) size = buffer.apply { position(position() + 4) }.long
                if (size == 0L) size = length - offset
                if (size < 8 || offset + size > length) return 1
                boxes += Box(type, offset, size)
                offset += size
            }
            val moov = boxes.firstOrNull { it.type == "moov" } ?: return 1
            val mdat = boxes.firstOrNull { it.type == "mdat" } ?: return 1
            if (moov.offset < mdat.offset) {
                input.copyTo(output, overwrite = true)
                return 0
            }
            val moovBytes = ByteArray(moov.size.toInt())
            file.seek(moov.offset)
            file.readFully(moovBytes)
            shiftChunkOffsets(ByteBuffer.wrap(moovBytes), 8, moovBytes.size, moov.size, mdat.offset)
            RandomAccessFile(output, "rw").use { out ->
                out.setLength(0)
                for (box in boxes) {
                    if (box === moov) continue
                    if (box === mdat) out.write(moovBytes)
                    copyRange(file, out, box.offset, box.size)
                }
            }
            0
        }
    }

    private fun copyRange(from: RandomAccessFile, to: RandomAccessFile, offset: Long, size: Long) {
        val chunk = ByteArray(DEFAULT_BUFFER_SIZE)
        from.seek(offset)
        var left = size
        while (left > 0) {
            val count = chunk.size.toLong().coerceAtMost(left).toInt()
            from.readFully(chunk, 0, count)
            to.write(chunk, 0, count)
            left -= count
        }
    }

    /** Adds delta to every chunk offset (stco, co64) at or after the media data, in the boxes of [start, end). */
    private fun shiftChunkOffsets(buffer: ByteBuffer, start: Int, end: Int, delta: Long, mediaStart: Long) {
        var position = start
        while (position + 8 <= end) {
            val size = buffer.getInt(position)
            val type = String(buffer.array(), position + 4, 4, Charsets.US_ASCII)
            when (type) {
                "trak", "mdia", "minf", "stbl" -> shiftChunkOffsets(buffer, position + 8, position + size, delta, mediaStart)
                "stco" -> for (i in 0 until buffer.getInt(position + 12)) {
                    val at = position + 16 + i * 4
                    val value = buffer.getInt(at).toLong() and 0xFFFFFFFFL
                    if (value >= mediaStart) buffer.putInt(at, (value + delta).toInt())
                }
                "co64" -> for (i in 0 until buffer.getInt(position + 12)) {
                    val at = position + 16 + i * 8
                    val value = buffer.getLong(at)
                    if (value >= mediaStart) buffer.putLong(at, value + delta)
                }
            }
            if (size < 8) return
            position += size
        }
    }
}
