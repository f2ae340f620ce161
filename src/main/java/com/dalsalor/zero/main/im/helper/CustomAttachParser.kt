/*
 * Turns the JSON body of a NIM custom message into one of the app's attachment classes. parse
 * reads the type, msg and data fields, each with a default, chooses the class from the type and
 * passes msg and data to its constructor as strings.
 */
package com.dalsalor.zero.main.im.helper

import com.dalsalor.zero.bean.im.ATAttachment
import com.dalsalor.zero.bean.im.CustomAttachment
import com.dalsalor.zero.bean.im.EnterTeamDayAttachment
import com.dalsalor.zero.bean.im.RedPacketAttachment
import com.dalsalor.zero.bean.im.RedPacketSystemAttachment
import com.dalsalor.zero.bean.im.UnknownAttachment
import com.dalsalor.zero.enums.AttachmentType
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser
import org.json.JSONObject

object CustomAttachParser : MsgAttachmentParser {
    override fun parse(jsonStr: String?): MsgAttachment {
        // A null, empty or malformed string yields UnknownAttachment instead of throwing.
        val jsonObject = getJsonObject(jsonStr) ?: return UnknownAttachment()
        val type = getType(jsonObject)
        val message = getMessage(jsonObject)
        val data = getData(jsonObject)

        // Any type outside the four handled ones ends in UnknownAttachment, which receives neither
        // data nor message.
        val attachment: CustomAttachment = when(type) {
            AttachmentType.AT -> ATAttachment(data, message)
            AttachmentType.RED_PACKET -> RedPacketAttachment(data, message)
            AttachmentType.RED_PACKET_SYSTEM -> RedPacketSystemAttachment(data, message)
            AttachmentType.ENTER_TEAM_DAY -> EnterTeamDayAttachment(data, message)
            else -> UnknownAttachment()
        }
        return attachment
    }

    private fun getData(jsonObject: JSONObject): String {
        return jsonObject.optString("data", "")
    }

    private fun getMessage(jsonObject: JSONObject): String {
        return jsonObject.optString("msg", "")
    }

    private fun getType(jsonObject: JSONObject): AttachmentType {
        // A missing or non-numeric type field falls back to UNKNOWN's value before mapping.
        return AttachmentType.formValue(
            jsonObject.optInt("type", AttachmentType.UNKNOWN.value)
        )
    }

    private fun getJsonObject(jsonStr: String?): JSONObject? {
        if (jsonStr.isNullOrEmpty()) {
            return null
        }

        return try { JSONObject(jsonStr) } catch (error: Exception) { error.printStackTrace(); null }
    }
}
