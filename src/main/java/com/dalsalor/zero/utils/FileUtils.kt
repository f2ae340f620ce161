package com.dalsalor.zero.utils

import android.content.Context
import java.io.File
import java.security.MessageDigest

/** File helpers: delete, size, MD5 and the app's cache folder. */
object FileUtils {

    @JvmStatic
    fun isFileExists(file: File?): Boolean = file != null && file.exists()

    @JvmStatic
    fun deleteFile(path: String?): Boolean = path != null && deleteFile(File(path))

    @JvmStatic
    fun deleteFile(file: File): Boolean = !file.exists() || file.delete()

    /** Deletes the folder with all it holds. */
    @JvmStatic
    fun deleteDirectory(dir: File): Boolean = !dir.exists() || dir.deleteRecursively()

    /** The size in bytes; 0 for a missing file. */
    @JvmStatic
    fun getFileSize(file: File): Long = if (file.isFile) file.length() else 0L

    @JvmStatic
    fun getFileMD5ToString(path: String): String = getFileMD5ToString(File(path))

    /** The file's MD5 as upper-case hex; "" for a missing file. */
    @JvmStatic
    fun getFileMD5ToString(file: File): String {
        if (!file.isFile) return ""
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        return digest.digest().joinToString("") { "%02X".format(it) }
    }

    /** The app's cache folder (external when there is one). */
    @JvmStatic
    fun getCacheFile(context: Context): File = context.externalCacheDir ?: context.cacheDir
}
