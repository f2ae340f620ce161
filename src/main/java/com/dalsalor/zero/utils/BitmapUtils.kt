/*
 * Decodes, downsamples, rotates, scales and JPEG-encodes bitmaps. Decoding reads the image bounds
 * first and takes an inSampleSize from calculateSampleSize. fixImageRotation turns the EXIF
 * orientation into degrees before rotating. The two size-limited encoders lower JPEG quality in
 * steps until the output fits. saveCompressedJpeg recycles the bitmap it is given, and
 * getVideoFrame recycles the full-size frame after scaling it.
 */
package com.dalsalor.zero.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Point
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import com.bumptech.glide.Glide
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtils {

    fun compressToMaxSize(bitmap: Bitmap, maxSize: Int): ByteArray {
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        var quality = 100
        // Trace: encodes at 100, again at 100, then 90 down to 20; after the 20 pass quality is 10
        // and the loop stops, so the bytes returned may still be larger than maxSize.
        while (outputStream.toByteArray().size > maxSize && quality != 10) {
            outputStream.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            quality -= 10
        }
        return outputStream.toByteArray()
    }

    /**
     * 将输入的 bitmap 压缩到指定大小以内并保存到文件
     *
     * @param inputBitmap 输入的 bitmap
     * @param output 要输出保存到的文件
     * @param maxKb 最大 kb
     * @return 输出的文件
     */
    fun compressFileToMaxKb(inputBitmap: Bitmap, output: File, maxKb: Int): File {
        var quality = 100
        do {
            // Quality goes 95, 90 … 10, overwriting output each pass; integer division means 500.9
            // KB counts as 500. saveBitmap swallows write errors, and a missing file has length 0,
            // so a failed first write ends the loop at once.
            quality -= 5
            ImageFileCompressor.saveBitmapAsJpeg(inputBitmap, output, quality)

            if (output.length() / 1024 <= maxKb) {
                break
            }
        } while (quality > 10)

        return output
    }

    fun calculateSampleSize(originalWidth: Int, originalHeight: Int): Int {
        var imgWidth = originalWidth
        var imgHeight = originalHeight
        // Odd sides are rounded up to even before the short/long ratio is taken.
        if (imgWidth % 2 == 1) {
            imgWidth++
        }
        if (imgHeight % 2 == 1) {
            imgHeight++
        }
        val longSideLength = if (imgWidth > imgHeight) imgWidth else imgHeight
        val shortSideLength = if (imgWidth > imgHeight) imgHeight else imgWidth
        var sampleSize = 1
        val shortSideYasuo = shortSideLength.toDouble() / longSideLength
        // Ratios above 0.5625 are closer to square than 9:16. For example, 3000x4000 has ratio
        // 0.75 and long side 4000, giving 2. The first branch already takes 1663, so the second
        // covers 1664 to 4989.
        if (shortSideYasuo <= 1 && shortSideYasuo > 0.5625) {
            sampleSize = if (longSideLength < 1664) {
                1
            } else if (longSideLength in 1663..4989) {
                2
            } else if (longSideLength in 4990..10239) {
                4
            } else {
                longSideLength / 1280
            }
        } else if (shortSideYasuo <= 0.5625 && shortSideYasuo > 0.5) {
            sampleSize = if (longSideLength / 1280 == 0) {
                1
            } else {
                longSideLength / 1280
            }
        } else {
            // Equals ceil(short side / 1280): 3000x9000 has ratio 1/3, and 9000 / 3840 = 2.34
            // gives 3.
            sampleSize = Math.ceil(longSideLength / (1280.0 / shortSideYasuo)).toInt()
        }
        return sampleSize
    }

    fun loadThumbnailBytes(context: Context, imageUrl: String, size: Point, maxSize: Int): ByteArray {
        try {
            // get() blocks the calling thread until Glide has loaded the image and center-cropped
            // it to size; any failure returns an empty array.
            val bitmap =
                Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .centerCrop()
                .override(size.x, size.y)
                .submit()
                .get()
            return compressToMaxSize(bitmap, maxSize)
        } catch (e: Exception) {
            e.printStackTrace()
            return byteArrayOf()
        }
    }

    fun getVideoFrame(path: String): Bitmap {
        var bitmap: Bitmap
        val retriever = MediaMetadataRetriever()
        bitmap = try {
            retriever.setDataSource(path)
            // Takes the sync frame nearest 1 microsecond; !! throws when no frame is available,
            // and the retriever is released either way.
            retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)!!
        } finally {
            retriever.release()
        }
        val limitWidth: Int = 720
        // 视频宽度大于 limitWidth，则压缩到 limitWidth
        if (bitmap.width > limitWidth) {
            // Keeps the aspect ratio: 1920x1080 becomes 720x405.
            val nextHeight = bitmap.height * limitWidth / bitmap.width
            val nbmp = Bitmap.createScaledBitmap(bitmap, limitWidth, nextHeight, true)
            recycleSafely(bitmap)
            bitmap = nbmp
        }
        return bitmap
    }

    fun readExifRotation(path: String): Int {
        var exifOrientation = 0
        try {
            val exift = ExifInterface(path)
            // A missing tag defaults to 1 (normal); flips, transposes and any other value map to
            // 0, as does an IOException.
            exifOrientation = exift.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
            when (exifOrientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> exifOrientation = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> exifOrientation = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> exifOrientation = 270
                else -> exifOrientation = 0
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return exifOrientation
    }

    fun recycleSafely(bitmap: Bitmap) {
        try {
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun rotateBitmap(bitmap: Bitmap, rotation: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotation.toFloat())
        // The input is left unrecycled; fixImageRotation skips this call when the angle is 0.
        val result =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        return result
    }

    fun fixImageRotation(bitmap: Bitmap, path: String): Bitmap {
        val rotation = readExifRotation(path)
        if (rotation != 0) {
            return rotateBitmap(bitmap, rotation)
        }
        return bitmap
    }

    fun saveCompressedJpeg(bitmap: Bitmap, file: File) {
        var write: BufferedOutputStream? = null
        try {
            write = BufferedOutputStream(FileOutputStream(file))
            val limitWidth: Int = 720
            var _bitmap = bitmap
            // 图片宽度大于 limitWidth，则压缩到 limitWidth
            if (_bitmap.width > limitWidth) {
                val nextHeight = _bitmap.height * limitWidth / _bitmap.width
                val nbmp = Bitmap.createScaledBitmap(_bitmap, limitWidth, nextHeight, true)
                recycleSafely(_bitmap)
                _bitmap = nbmp
            }

            // Encodes at JPEG quality 70. The final bitmap is recycled, so the caller's bitmap
            // ends up recycled whether or not it was scaled.
            _bitmap.compress(Bitmap.CompressFormat.JPEG, 70, write)
            recycleSafely(_bitmap)
            write.flush()
            write.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Closing again after the close in the try is harmless; this covers the path where
                // an exception skipped it.
                write?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /** Null when the file is missing or is no image that can be decoded. */
    fun decodeSampledBitmap(from: File): Bitmap? {
        var sampledSize: Int
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(from.path, options)
        options.inJustDecodeBounds = false
        sampledSize = calculateSampleSize(options.outWidth, options.outHeight)

        do {
            try {
                // Each OutOfMemoryError raises the sample size by one and retries, e.g. 2 then 3.
                // The loop exits only through a return, and decodeFile returns null for
                // undecodable data.
                options.inSampleSize = sampledSize
                val bitmap = BitmapFactory.decodeFile(from.path, options)
                return bitmap
            } catch (oomException: OutOfMemoryError) {
                sampledSize++
            }

        } while (true)
    }
}
