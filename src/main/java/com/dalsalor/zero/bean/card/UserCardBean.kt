package com.dalsalor.zero.bean.card

/** The invest card the user holds, if any (openCard), and until when. */
class UserCardBean {
    var openCard: Boolean = false
    var expireTime: String = ""
}
