package com.dalsalor.common.utils

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

/**
 * Reads and writes the comment of a zip file (an APK), which carries the channel data: the comment is the end of
 * the zip's end-of-central-directory record, so it changes nothing else of the file.
 */
object ZipChannelKit {

    private const val EOCD_SIZE = 22
    private const val EOCD_SIGNATURE = 0x06054b50

    /** Sets the comment of the zip at path to comment (UTF-8); throws IOException when it is no zip. */
    @JvmStatic
    fun setZipComment(path: String, comment: String) {
        val bytes = comment.toByteArray(Charsets.UTF_8)
        if (bytes.size > 0xFFFF) throw IOException("zip comment too long")
        RandomAccessFile(path, "rw").use { file ->
            val eocd = findEocd(file)
            file.seek(eocd + 20)
            file.write(bytes.size and 0xFF)
            file.write(bytes.size shr 8)
            file.write(bytes)
            file.setLength(file.filePointer)
        }
    }

    /** The comment of the zip at path (UTF-8); throws IOException when it is no zip. */
    @JvmStatic
    fun getZipComment(path: String): String = RandomAccessFile(File(path), "r").use { file ->
        val eocd = findEocd(file)
        val bytes = ByteArray((file.length() - eocd - EOCD_SIZE).toInt())
        file.seek(eocd + EOCD_SIZE)
        file.readFully(bytes)
        String(bytes, Charsets.UTF_8)
    }

    /** The offset of the end-of-central-directory record: its signature, with a comment length reaching the end. */
    private fun findEocd(file: RandomAccessFile): Long {
        val length = file.length()
        val tail = ByteArray(minOf(length, EOCD_SIZE + 0xFFFFL).toInt())
        file.seek(length - tail.size)
        file.readFully(tail)
        val le = { i: Int -> (tail[i].toInt() and 0xFF) or ((tail[i + 1].toInt() and 0xFF) shl 8) }
        for (i in tail.size - EOCD_SIZE downTo 0) {
            if (le(i) or (le(i + 2) shl 16) == EOCD_SIGNATURE && i + EOCD_SIZE + le(i + 20) == tail.size) {
                return length - tail.size + i
            }
        }
        throw IOException("not a zip file")
    }
}
