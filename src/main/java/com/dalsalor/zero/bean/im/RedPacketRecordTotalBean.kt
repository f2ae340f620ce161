package com.dalsalor.zero.bean.im

/** The platform coins of all the player's received or sent red packets (the request's type). */
class RedPacketRecordTotalBean {
    var ttb: String = "0"
}
