/*
 * Saves a web page's image to storage. It reads a URL from the request's nested params object and
 * has Glide decode it to a bitmap. Then, on an IO coroutine, it writes the bitmap as a JPEG under
 * an image folder, starts a media scan and reports back with the request's callHandler string.
 * Nothing is reported if params is absent, the load fails or the written file is empty.
 */
package com.dalsalor.zero.main.web.action

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import com.dalsalor.common.utils.Constant
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.utils.BitmapUtils
import com.dalsalor.zero.utils.TaskUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.webaction.WebAction
import java.io.File

/**
 * Holds no state, so each execute call starts its own independent Glide request.
 */
class SaveImageAction : WebAction{

    /**
     * Returns null on every path; the result reaches the caller only through callback,
     * asynchronously, after the load and the write finish.
     */
    override fun execute(data: JSONObject, callback: (String) -> Unit): Any? {
        // Without a params object nothing is loaded and the callback is never invoked; a missing
        // url key loads the empty string.
        val params = data.optJSONObject("params") ?: return null
        val context = BTApp.getContext()
        // asBitmap with submit() runs the load without a view target, so the listener below is the
        // only place the decoded bitmap is used.
        Glide.with(context)
            .asBitmap()
            .load(
                params.optString("url", "")
            )
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Returning false leaves the failure to Glide's normal handling; the web
                    // callback is not invoked on this path.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    resource?.run {
                        // File work runs on Dispatchers.IO so the listener returns without
                        // blocking, which means callback is invoked on an IO worker thread.
                        GlobalScope.launch(Dispatchers.IO) {
                            // The name is the current time in milliseconds, placed in the image
                            // subfolder of Constant.FILE_PATH.
                            val file =
                                File("${Constant.FILE_PATH}/image/${System.currentTimeMillis()}.jpg")

                            // mkdirs also creates any missing ancestor folders, so the write below
                            // has a directory to land in.
                            if (!file.parentFile.exists()) {
                                file.parentFile.mkdirs()
                            }
                            BitmapUtils.saveCompressedJpeg(this@run, file)
                            // Success is judged from the file on disk rather than a return value:
                            // only an existing, non-empty file leads to the scan and the callback.
                            if (file.exists()) {
                                if (file.length() > 0) {
                                    // The media scan is posted through TaskUtils.post, and the
                                    // callback below does not wait for it to finish.
                                    TaskUtils.post {
                                        MediaScannerConnection.scanFile(
                                            BTApp.getContext(),
                                            arrayOf(file.absolutePath),
                                            null,
                                            object : MediaScannerConnection.MediaScannerConnectionClient {
                                                override fun onMediaScannerConnected() {}
                                                override fun onScanCompleted(path: String?, uri: Uri?) {

                                                }

                                            }
                                        )
                                    }
                                    // The handler name is read from the top-level data, not from
                                    // params.
                                    callback.invoke(data.optString("callHandler", ""))

                                }
                            }
                        }
                    }
                    // Returning false lets Glide still deliver the bitmap to its own target as
                    // usual.
                    return false
                }
            }).submit()
        return null
    }
}
