package com.dalsalor.zero.bean.im

import com.dalsalor.zero.enums.AttachmentType

/** A system note about a red packet (who received it); msg is the text shown. */
class RedPacketSystemAttachment(data: String, msg: String = "") : CustomAttachment(msg, data, AttachmentType.RED_PACKET_SYSTEM)
