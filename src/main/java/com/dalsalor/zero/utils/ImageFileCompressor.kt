package com.dalsalor.zero.utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object ImageFileCompressor {

    /**
     * Order matters: decode downsampled, then rotate using the EXIF tag read from `from`, then
     * re-encode into `to`. The bitmap itself carries no EXIF data. A file that cannot be decoded
     * throws an IOException.
     */
    fun compressFile(from: File, to: File, maxKb: Int): File {
        var bitmap = BitmapUtils.decodeSampledBitmap(from) ?: throw IOException("$from is not an image")
        bitmap = BitmapUtils.fixImageRotation(bitmap, from.absolutePath)
        return BitmapUtils.compressFileToMaxKb(bitmap, to, maxKb)
    }

    fun compressFileDefault(from: File, to: File): File {
        // Default size cap is 500 KB.
        return compressFile(from, to, 500)
    }

    /**
     * 保存 bitmap 为指定的图片格式
     */
    fun saveBitmap(bitmap: Bitmap, to: File, compressFormat: Bitmap.CompressFormat, quality: Int) {
        // File errors are printed and not rethrown, so the caller gets no signal and `to` may be
        // missing or partially written.
        try {
            FileOutputStream(to).use { fileOutputStream ->
                bitmap.compress(compressFormat, quality, fileOutputStream)
                fileOutputStream.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 保存 bitmap 为 jpeg 格式
     */
    fun saveBitmapAsJpeg(bitmap: Bitmap, to: File, quality: Int) {
        saveBitmap(bitmap, to, Bitmap.CompressFormat.JPEG, quality)
    }
}
