/*
 * Parses an emoji asset XML with a SAX handler into a map from file name to tag, held by the
 * lazily created INSTANCE. loadEmojiXml must run before the lookups return anything; later loads
 * add to and overwrite the same map.
 */
package com.dalsalor.zero.main.im.helper

import android.content.Context
import android.util.Xml
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

class EmojiXmlLoader {

    companion object {
        val INSTANCE by lazy { EmojiXmlLoader() }
    }

    private val emojiTag by lazy {
        HashMap<String, String>()
    }

    /**
     * 解析表情xml
     * @param context 用于加载asset文件
     * @param assetPath 文件名
     *
     */
    fun loadEmojiXml(context: Context, assetPath: String) {
        context.assets.open(assetPath).use { Xml.parse(it, Xml.Encoding.UTF_8, EmojiHandler()) }
    }

    fun getEmojiTagsOrNull(): HashMap<String, String>? {
        return if (emojiTag.size > 0) emojiTag else null
    }

    fun getFileNameByTag(tag: String): String? {
        // Linear scan because the map is keyed by file; if tags repeat, the first match in HashMap
        // order wins.
        for (mutableEntry in emojiTag) {
            if (mutableEntry.value == tag) {
                return mutableEntry.key
            }
        }
        return ""
    }

    inner class EmojiHandler: DefaultHandler() {
        override fun startElement(uri: String?, localName: String, qName: String?, attributes: Attributes) {
            // Only Emoticon elements count; a later element with the same File replaces the
            // earlier tag.
            if (localName == "Emoticon") {
                val tag = attributes.getValue(uri, "Tag")
                val file = attributes.getValue(uri, "File")
                emojiTag[file] = tag
            }
        }
    }
}
