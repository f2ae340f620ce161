package com.dalsalor.zero.bean.im

import com.dalsalor.zero.utils.DateUtils

/** One receiver of a red packet; receiveTime is in seconds. */
class RedPacketRecordBean {
    var headImg: String = ""
    var nickname: String = ""
    var coinCount: String = ""
    var receiveTime: Long = 0
    var isBestLuck: Boolean = false

    val formatReceiveTime: String get() = DateUtils.formatDateTime(receiveTime)
}
