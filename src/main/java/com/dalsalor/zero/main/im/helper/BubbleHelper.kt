/*
 * Resolves a user's chat bubble: loadBubble checks the extension fields and colours, fetches the
 * bubble image as a file through Glide, decodes it into a Drawable and returns it with both
 * colours as a BubbleStyleBean. Glide outcomes arrive in BubbleTarget, which passes the file to
 * decodeCachedFile or, on failure, goes to loadBubbleOrDefault. The show flag doubles as a retry
 * marker: the first fetch passes true, a failed load or decode retries once with false, and a
 * second failure yields null.
 */
package com.dalsalor.zero.main.im.helper

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.os.Looper
import app.topic.callback.SimpleRequestListener
import com.dalsalor.zero.bean.im.BubbleStyleBean
import com.dalsalor.zero.bean.im.UserExtension
import com.dalsalor.zero.utils.ColorUtils
import com.dalsalor.zero.utils.TaskUtils
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileInputStream

object BubbleHelper {

    private val fileCache = HashMap<String, File>()

    /**
     * Keeps the original arguments so that either Glide outcome continues the same retry chain.
     */
    private class BubbleTarget(
        private val url: String,
        private val context: Context,
        private val show: Boolean,
        private val onLoadBubbleResult: (Drawable?) -> Unit
    ) : SimpleRequestListener<File>() {
        override fun onFailure() {
            loadBubbleOrDefault(url, context, show, onLoadBubbleResult)
        }

        override fun onResourceLoaded(resource: File) {
            decodeCachedFile(url, context, resource, show, onLoadBubbleResult)
        }
    }

    private fun loadBubbleOrDefault(
        url: String,
        context: Context,
        show: Boolean,
        onLoadBubbleResult: (Drawable?) -> Unit
    ) {
        // With show true this is the first failure and one more fetch runs with show false; with
        // false the chain ends with null.
        if (show) {
            fetchBubbleDrawable(url, context, false, onLoadBubbleResult)
        } else {
            deliverDrawable(null, onLoadBubbleResult)
        }
    }

    private fun deliverDrawable(drawable: Drawable?, onLoadBubbleResult: (Drawable?) -> Unit) {
        // On the main thread the callback runs synchronously. From any other thread, such as a
        // Glide listener thread, it goes through TaskUtils.post.
        if (Looper.getMainLooper() === Looper.myLooper()) {
            onLoadBubbleResult.invoke(drawable)
        } else {
            TaskUtils.post { onLoadBubbleResult.invoke(drawable) }
        }
    }

    /**
     * 读取气泡与颜色
     *
     */
    fun loadBubble(
        context: Context,
        userExtension: UserExtension?,
        show: Boolean,
        callback: (BubbleStyleBean?) -> Unit
    ) {
        // A null extension or show false ends at once with null, without any fetch.
        if (null == userExtension || !show) {
            callback.invoke(null)
            return
        }
        // All four conditions must hold; any empty string or an hyType of 1 or below yields null.
        if (userExtension.hyType > 1 && userExtension.boxImg.isNotEmpty() && userExtension.boxColour.isNotEmpty() && userExtension.boxReplyColour.isNotEmpty()) {
            val boxColour = ColorUtils.parseColorOrDefault(userExtension.boxColour, 0)
            val boxReplyColour = ColorUtils.parseColorOrDefault(userExtension.boxReplyColour, 0)
            // Parse failures default to 0, so a colour that parses to 0 is rejected the same way
            // as an unparsable one.
            if (boxColour == 0 || boxReplyColour == 0) {
                callback.invoke(null)
            } else {
                fetchBubbleDrawable(
                    userExtension.boxImg,
                    context,
                    true
                ) { drawable ->
                    if (null == drawable) {
                        callback.invoke(null)
                    } else {
                        callback.invoke(
                            BubbleStyleBean(
                                drawable,
                                boxColour,
                                boxReplyColour
                            )
                        )
                    }
                }
            }
            return
        } else {
            callback.invoke(null)
        }
    }

    private fun decodeCachedFile(
        url: String,
        context: Context,
        file: File,
        show: Boolean,
        onLoadBubbleResult: (Drawable?) -> Unit
    ) {
        var drawable: Drawable? = null
        // Any exception from opening or decoding the file is printed and treated like a null
        // decode, which sends the flow into the retry path below.
        try {
            FileInputStream(file).use { inputStream ->
                drawable = NinePatchDrawable.createFromStream(inputStream, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (null == drawable) {
            loadBubbleOrDefault(url, context, show, onLoadBubbleResult)
            return
        }
        deliverDrawable(drawable, onLoadBubbleResult)
    }

    private fun fetchBubbleDrawable(
        url: String,
        context: Context,
        show: Boolean,
        onLoadBubbleResult: (Drawable?) -> Unit
    ) {
        // An empty url is delivered as null right away, skipping Glide and any retry.
        if (url.isEmpty()) {
            deliverDrawable(null, onLoadBubbleResult)
            return
        }
        val file = fileCache[url]
        if (file != null && file.exists()) {
            fileCache.remove(url)
            decodeCachedFile(url, context, file, show, onLoadBubbleResult)
        } else {
            // Loads into a File with the memory cache skipped; the outcome is only seen through
            // the BubbleTarget listener, since the future returned by submit is not kept.
            Glide.with(context)
                .asFile()
                .load(url)
                .skipMemoryCache(true)
                .addListener(BubbleTarget(url, context, show, onLoadBubbleResult))
                .submit()
        }
    }
}
