package com.dalsalor.zero.utils

import java.io.File
import java.io.InputStream

/** Reads and writes whole files. */
object FileIOUtils {

    /** Writes the stream to the file at path (its folders made), closing the stream; false when it fails. */
    @JvmStatic
    fun writeFileFromIS(path: String, input: InputStream): Boolean = try {
        val file = File(path)
        file.parentFile?.mkdirs()
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /** Writes the text to the file (its folders made); false when it fails. */
    @JvmStatic
    fun writeStringToFile(file: File, content: String?): Boolean = try {
        file.parentFile?.mkdirs()
        file.writeText(content ?: "")
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /** The file's text; null when it can't be read. */
    @JvmStatic
    fun readFileToString(file: File): String? = try {
        file.readText()
    } catch (e: Exception) {
        null
    }
}
