/*
 * Builds a JSON list of the @ targets held in aitMap for an outgoing message, and on the receiving
 * side reads that list back from an ATAttachment to style each @nickname in the text. aitMap is
 * shared mutable state that must be filled before toAtJson runs, and nothing in this object
 * removes its entries.
 */
package com.dalsalor.zero.main.im.helper

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.dalsalor.zero.bean.im.ATAttachment
import com.dalsalor.zero.bean.im.AtBean
import com.dalsalor.zero.bean.im.AtMessageBean
import com.dalsalor.zero.utils.GsonUtils
import com.dalsalor.zero.utils.StringUtils
import com.google.gson.reflect.TypeToken
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

object AtManager {

    /**
     * A null value is written out as the everyone target with account "all" rather than a single
     * user.
     */
    val aitMap by lazy { HashMap<AtBean, NimUserInfo?>() }

    /**
     * 将要@的对象信息打包为JSON字符串
     */
    fun toAtJson(text: String): String {
        val list = ArrayList<AtMessageBean>()
        // Only keys whose content occurs somewhere in text are kept, and output order follows
        // HashMap iteration, not position in the text.
        for ((key, value) in aitMap) {
            if (text.contains(key.content)) {
                if (value != null) {
                    list.add(AtMessageBean(value.account, value.name, ""))
                } else {
                    list.add(AtMessageBean("all", "所有人", "所有人"))
                }
            }
        }
        return GsonUtils.toJson2(list)
    }

    /**
     * 将消息中的@标记内容用SpannableString标注出来
     */
    fun buildHighlightedText(
        text: String,
        atAttachment: ATAttachment
    ): SpannableString {
        val spannableString = SpannableString(text)
        val atMessages = parseAtMessages(atAttachment)

        atMessages.forEach {
            val at = "@${it.nickname}"
            val indexes = StringUtils.indexesOf(text, at)
            // Every occurrence gets its own bold and colour spans: for text "hi @Ann" and nickname
            // "Ann", at is "@Ann" of length 4, so the spans cover 3 until 7.
            indexes.forEach { atIndex ->
                val boldSpan = StyleSpan(Typeface.BOLD)
                val brightBlueSpan = ForegroundColorSpan(Color.parseColor("#f4b400"))
                spannableString.setSpan(
                    brightBlueSpan,
                    atIndex,
                    atIndex + at.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )

                spannableString.setSpan(
                    boldSpan,
                    atIndex,
                    atIndex + at.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
        return spannableString
    }

    /**
     * 解析出自定义消息中的@JSON，打包为AtMessageBean标识的对象列表
     */
    fun parseAtMessages(attachment: ATAttachment): List<AtMessageBean> {
        // A null parse result becomes an empty list, so callers can iterate without a null check.
        return GsonUtils.fromJsonType(
            attachment.atJson,
            object : TypeToken<ArrayList<AtMessageBean>>() {}.type
        ) as ArrayList<AtMessageBean>? ?: emptyList()
    }


}
