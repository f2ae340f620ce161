/*
 * Turns bracketed text tags into inline emoji images and builds the paged emoji picker data from
 * the assets under emoji/default. Both replace methods match tags with emojiPattern, look up an
 * asset name with EmojiXmlLoader and get a drawable through getEmojiDrawable. getEmojiDrawable
 * checks the shared LRU cache first and otherwise decodes through loadEmojiBitmap, which also
 * fills the cache. The cache is keyed by the full asset path and recycles bitmaps it drops.
 * loadEmojiGroups reads only the asset listing and does not touch the cache.
 */
package com.dalsalor.zero.main.im.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.DisplayMetrics
import android.util.Log
import androidx.collection.LruCache
import com.dalsalor.zero.bean.im.EmojiBean
import com.dalsalor.zero.utils.StringUtils
import java.io.InputStream
import java.util.regex.Pattern

object EmojiHelper {
    /**
     * Holds up to 1024 bitmaps, counted by entry because sizeOf is not overridden, and shared by
     * every caller of this object.
     */
    private val emojiCache = object : LruCache<String, Bitmap>(1024) {
        override fun entryRemoved(evicted: Boolean, key: String, oldValue: Bitmap, newValue: Bitmap?) {
            // A replaced or evicted bitmap is recycled only when the new value is a different
            // object, so putting the same bitmap again under its key keeps it usable.
            if (oldValue != newValue) {
                oldValue.recycle()
            }
        }
    }

    /**
     * The key is the same asset path that loadEmojiBitmap caches under, so a second request for a
     * tag reuses the decoded bitmap and each call wraps it in a new drawable.
     */
    fun getEmojiDrawable(context: Context, fileName: String): Drawable {
        var bitmap = emojiCache[fileName]
        if (null == bitmap) {
            bitmap = loadEmojiBitmap(context, fileName)
            return BitmapDrawable(context.resources, bitmap)
        }
        return BitmapDrawable(context.resources, bitmap)
    }

    /**
     * Returns pages of exactly 28 entries: 27 emoji slots followed by a delete entry with index
     * -1. If the asset folder has no listing, or every name contains "delete", the result is an
     * empty list.
     */
    fun loadEmojiGroups(context: Context): List<List<EmojiBean>> {
        val emojiGroups = ArrayList<List<EmojiBean>>()
        val groupItems = ArrayList<EmojiBean>()
        var index: Int
        context.assets.list("emoji/default")?.let { names ->
            val list = ArrayList<String>()
            for (name in names) {
                // The delete icon is added to each page by hand below, so it is kept out of the
                // sortable list.
                if (!name.contains("delete")) {
                    list.add(name)
                }
            }

            list.map {
                // Reads the number between the first underscore and the first dot, so a name like
                // "emoji_12.png" gets index 12. A name without both characters, or with no number
                // there, throws.
                index = it.subSequence(it.indexOf("_") + 1, it.indexOf(".")).toString().toInt()
                groupItems.add(EmojiBean(it, Integer.valueOf(index)))
            }
            // Sorting by the parsed number rather than by name keeps, for example, 9 ahead of 10.
            val array = groupItems.sortedWith(EmojiIndexComparator())
            var temp = ArrayList<EmojiBean>()
            for (a in array.indices) {
                temp.add(array[a])
                Log.e("EmojiHelper", "EmojiHelper")
                // On the last item the page is padded with blank entries of index -2 up to 27. For
                // example, 60 emojis give pages of 27, 27 and 6 real items plus 21 blanks.
                if (a == array.size - 1) {
                    while (temp.size < 27) {
                        temp.add(EmojiBean("", -2))
                    }
                }
                if (temp.size >= 27) {
                    temp.add(EmojiBean("emoji_delete.png", -1))
                    emojiGroups.add(temp)
                    temp = ArrayList()
                }
            }
        }
        return emojiGroups
    }

    fun loadEmojiBitmap(context: Context, fileName: String): Bitmap? {
        var `is`: InputStream? = null
        try {
            val res = context.resources
            var options: BitmapFactory.Options? = null
            options = BitmapFactory.Options()
            // Assets are treated as drawn for DENSITY_HIGH (240 dpi) and scaled to the device
            // density, so a 480 dpi screen decodes them at twice their pixel size.
            options.inDensity = DisplayMetrics.DENSITY_HIGH
            options.inScreenDensity = res.displayMetrics.densityDpi
            options.inTargetDensity = res.displayMetrics.densityDpi
            `is` = context.assets.open(fileName)
            val bitmap = BitmapFactory.decodeStream(`is`, Rect(), options)
            bitmap?.let {
                emojiCache.put(fileName, it)
            }
            return bitmap
        } catch (e: Exception) {
            // Any failure to open or decode yields null and nothing is cached. The stream is still
            // closed in finally.
            e.printStackTrace()
            return null
        } finally {
            `is`?.close()
        }
    }

    /**
     * 将消息输出文本转换为富文本，将[微笑]之类的替换为图片.
     *
     * @param targetValue Text of msg input from msg box.
     * @return Return Spannable.
     */
    fun replaceEmojiText(context: Context, targetValue: SpannableString): SpannableString? {
        // An empty input becomes an empty SpannableString, and the spans go on a copy, so the
        // caller's text is left unchanged.
        val tempMsg = if (TextUtils.isEmpty(targetValue)) SpannableString("") else targetValue
        //利用正则表达式填充符合该表达式的图片，这样可以将文本编辑正常显示.
        val spannable = SpannableString(tempMsg)
        val p = Pattern.compile(emojiPattern())
        val m = p.matcher(tempMsg)
        while (m.find()) {
            val start = m.start()
            val end = m.end()
            val faceTag = tempMsg.subSequence(start, end).toString()
            var emotionFileName = EmojiXmlLoader.INSTANCE.getFileNameByTag(faceTag)
            // Tags with no file mapping stay as plain text.
            if (StringUtils.isNotEmpty(emotionFileName)) {
                emotionFileName = "emoji/default/$emotionFileName"
                val drawable = getEmojiDrawable(context, emotionFileName)
                var factor = 0.45f
                // Shrinks the image to 45 percent of its intrinsic size, so a drawable of 100 by
                // 100 gets bounds of 45 by 45.
                drawable.setBounds(0, 0, (drawable.intrinsicWidth * factor).toInt(),
                        (drawable.intrinsicHeight * factor).toInt())
                val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
                spannable.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }

    /**
     * 表情转换
     */
    fun replaceEmojiSpans(context: Context, editable: Editable, start: Int, lengthAfter: Int) {
        // Only the range that was just inserted is scanned, and only if it still lies inside the
        // editable. A tag that crosses the edge of that range is not matched.
        if (lengthAfter > 0 && editable.length >= start + lengthAfter) {
            val text = editable.subSequence(start, start + lengthAfter)
            val p = Pattern.compile(emojiPattern())
            val m = p.matcher(text)
            while (m.find()) {
                // Match offsets are relative to the scanned slice and are shifted by start. With
                // start 5, a match at 0 to 7 covers 5 to 12 in the editable.
                val startEmoji = m.start() + start
                val endEmoji = m.end() + start
                val faceTag = editable.subSequence(startEmoji, endEmoji).toString()
                var emotionFileName = EmojiXmlLoader.INSTANCE.getFileNameByTag(faceTag)
                if (StringUtils.isNotEmpty(emotionFileName)) {
                    emotionFileName = "emoji/default/$emotionFileName"
                    val drawable = getEmojiDrawable(context, emotionFileName)
                    val factor = 0.45f
                    drawable.setBounds(0, 0, (drawable.intrinsicWidth * factor).toInt(),
                            (drawable.intrinsicHeight * factor).toInt())
                    val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
                    editable.setSpan(imageSpan, startEmoji, endEmoji, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    fun emojiPattern(): String {
        // Matches a "[" followed by one to ten characters that are not "[", then "]". Both
        // "[smile]" and "[a]b]" match, while text with eleven or more characters between the
        // brackets does not.
        return "\\[[^\\[]{1,10}\\]"
    }

    private class EmojiIndexComparator : Comparator<EmojiBean> {

        override fun compare(o1: EmojiBean, o2: EmojiBean): Int {
            // Sorts by ascending index.
            return o1.index.compareTo(o2.index)
        }
    }
}
