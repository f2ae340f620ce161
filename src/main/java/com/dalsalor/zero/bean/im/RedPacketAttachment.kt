package com.dalsalor.zero.bean.im

import com.dalsalor.zero.enums.AttachmentType

/** A red packet sent to the group; data is its JSON (hbId: the red packet's id). */
class RedPacketAttachment(data: String, msg: String = "") : CustomAttachment(msg, data, AttachmentType.RED_PACKET)
