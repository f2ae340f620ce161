/*
 * Serializes an @-mention attachment, whose atJson string is expected to hold a JSON array.
 */
package com.dalsalor.zero.bean.im

import com.dalsalor.zero.enums.AttachmentType
import org.json.JSONArray

open class ATAttachment(var atJson: String ,var msg:String="") : CustomAttachment(msg, atJson, AttachmentType.AT) {
    override fun toJson(flag: Boolean): String {
        var jsonObject: JSONArray? = null
        try {
            jsonObject = JSONArray(atJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If atJson fails to parse, the stack trace is printed and an empty array is sent instead;
        // the flag argument is ignored.
        return if (jsonObject != null) {
            super.toJson(msg, jsonObject)
        } else {
            super.toJson(msg, JSONArray())
        }
    }

}
