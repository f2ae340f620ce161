/*
 * Base for custom NIM message attachments, serializing each as a JSON object with type, msg and
 * data keys. The one-argument toJson sends the stored message and messageData. Subclasses can call
 * the two-argument form with any data value, such as a JSONArray, and can override showInChatView.
 */
package com.dalsalor.zero.bean.im

import com.dalsalor.zero.enums.AttachmentType
import com.dalsalor.zero.utils.StringUtils
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import org.json.JSONObject

abstract class CustomAttachment(val message: String, val messageData: String, val type: AttachmentType) : MsgAttachment {

    override fun toJson(b: Boolean): String {
        return toJson(message, messageData)
    }

    fun toJson(msg: String, data: Any): String {
        val result = JSONObject()

        result.put(KEY_TYPE, type.value)
        result.put(KEY_MSG, msg)
        // The data value is put as-is, so a JSONArray nests as an array while a String nests as a
        // quoted string.
        result.put(KEY_DATA, data)

        val jsonStr =  result.toString()

        return if (StringUtils.isEmpty(jsonStr)){
            ""
        }else {
            jsonStr
        }
    }
    open fun showInChatView():Boolean = true

    companion object {

        const val KEY_TYPE = "type"

        const val KEY_MSG = "msg"

        const val KEY_DATA = "data"
    }

}
